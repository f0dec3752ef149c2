/*
 * Shows a blocking error screen driven by an ErrorViewModel. ErrorScreen collects the view model's
 * viewState and passes the current value, plus a reference to reload, into the private
 * ErrorContent. ErrorContent always shows a title and a description. Below them it shows a looping
 * loading animation while state.isLoading is true, and a retry button otherwise, swapping between
 * them whenever a new state is collected.
 */
package dk.telnerex.ui.views.shared.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import dk.molslinien.R
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * collectAsState runs during composition, so each new viewState value recomposes ErrorContent;
 * viewModel::reload passes the function itself rather than calling it.
 */
@Composable
fun ErrorScreen(viewModel: ErrorViewModel) =
    ErrorContent(
        state = viewModel.viewState.collectAsState().value,
        reload = viewModel::reload,
    )

/**
 * Takes plain state and a callback instead of the view model, so the layout depends only on
 * ViewState.isLoading.
 */
@Composable
private fun ErrorContent(
    state: ErrorViewModel.ViewState,
    reload: () -> Unit,
) {
    // Padding comes before fillMaxSize, so the box fills what remains after a 24dp inset on every
    // side and centers the column in that area.
    Box(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.blockingError_title),
                modifier = Modifier
                    .padding(bottom = 16.dp),
                style = paragraphBold,
            )
            Text(
                stringResource(R.string.blockingError_description),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(horizontal = 24.dp),
                style = paragraph,
            )
            Spacer(Modifier.height(16.dp))
            // Exactly one of the two branches renders, so the retry button is hidden for as long
            // as isLoading stays true.
            if (state.isLoading) {
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_lottie_loading_throbber))
                // A full-width box centers the 64dp animation horizontally within the column.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(64.dp),
                        iterations = LottieConstants.IterateForever,
                    )
                }
            } else {
                // A tap invokes the reload reference handed down from ErrorScreen.
                PrimaryButton(
                    text = stringResource(R.string.blockingError_tryAgain),
                    onClick = reload
                )
            }
        }
    }
}

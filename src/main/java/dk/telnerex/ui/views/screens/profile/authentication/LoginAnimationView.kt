/*
 * Shows login progress and success. A looping spinner plays while the state is Loading. Once a
 * Success arrives, a checkmark appears with the mode's main text and the optional description, and
 * onAnimationEnd is called after a fixed delay.
 */
package dk.telnerex.ui.views.screens.profile.authentication

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.lottie.ShrinkingCheckmarkAnimationView
import dk.telnerex.ui.views.screens.profile.authentication.register.LoginAnimationMode
import kotlinx.coroutines.delay

/**
 * Two states only; Success carries just the optional description, while the headline comes from
 * the mode passed to the view.
 */
sealed class LoginAnimationState {
    data object Loading : LoginAnimationState()

    /**
     * The mode's text, with the description below it.
     */
    data class Success(val description: String?) : LoginAnimationState()
}

/**
 * A spinner while loading; on success the checkmark pops with the mode's text, and onAnimationEnd
 * runs once it has played (one second).
 */
@Composable
fun LoginAnimationView(mode: LoginAnimationMode, state: LoginAnimationState, onAnimationEnd: () -> Unit) {
    when (state) {
        LoginAnimationState.Loading -> {
            // The composition is loaded asynchronously and may be null until ready; the spinner
            // loops without end while Loading holds.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_lottie_loadspinner))
            LottieAnimation(composition, Modifier.size(64.dp), iterations = LottieConstants.IterateForever)
        }

        is LoginAnimationState.Success -> {
            // Keyed on the Success instance, which is a data class, so an equal Success does not
            // restart the timer while a different description does. Leaving the Success branch
            // cancels the effect, and onAnimationEnd then never runs.
            LaunchedEffect(state) {
                // A fixed 1000 ms, not read from the animation itself.
                delay(1000)
                onAnimationEnd()
            }
            ShrinkingCheckmarkAnimationView {
                Text(stringResource(mode.mainText), style = h3Bold, textAlign = TextAlign.Center)
                // A null description leaves only the mode's main text under the checkmark.
                state.description?.let {
                    Text(it, Modifier.padding(top = 16.dp), AppColor.grey1, style = paragraphSmall, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

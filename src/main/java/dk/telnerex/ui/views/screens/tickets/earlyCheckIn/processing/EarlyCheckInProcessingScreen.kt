/*
 * Runs an early check-in from a bottom sheet and shows its progress. The view model's state,
 * collected as Compose state, chooses between a looping spinner and a one-shot success animation.
 * The view model gets the dismiss callback when the check-in starts. The proceed callback is
 * called only after the success animation has played through.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn.processing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.lottie.FixedSizeLottieAnimation

@Composable
fun EarlyCheckInProcessingScreen(
    viewModel: EarlyCheckInProcessingViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
    proceed: () -> Unit,
) {
    val viewState by viewModel.viewState.collectAsState()

    // The constant key makes this effect run once per entry into composition, so recompositions
    // caused by new view states do not start the check-in again.
    LaunchedEffect(true) { viewModel.startEarlyCheckIn(dismiss) }

    // Back navigation is blocked while the check-in is processing
    BackHandler(true) { }

    BottomSheetContainer(
        annotatedTitle = AnnotatedString(stringResource(id = R.string.earlyCheckIn_title)),
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        EarlyCheckInProcessingContent(viewState, proceed)
    }
}

@Composable
private fun EarlyCheckInProcessingContent(
    viewState: EarlyCheckInProcessingViewModel.ViewState,
    proceed: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (viewState.isCompleted()) {
            SuccessView(proceed)
        } else {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_lottie_full_width_spinner))
            // The spinner loops without end and stops only when the completed state removes this
            // branch from composition.
            val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

            FixedSizeLottieAnimation(composition, { progress })
        }
    }
}

@Composable
private fun SuccessView(proceed: () -> Unit) {
    // Remembering the markers keeps the same instance across recompositions, so the effect keyed
    // on it below is not restarted.
    val animationMarkers = remember { LottieClipSpec.Markers("Pop", "Shrink") }
    val animation by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_lottie_login_check_pop_shrink))

    val animatable = rememberLottieAnimatable()

    // The composition loads asynchronously, so keying on it restarts the clip once the animation
    // resource is available.
    LaunchedEffect(animationMarkers, animation) {
        animatable.animate(
            composition = animation,
            iterations = 1,
            speed = 1f,
            clipSpec = animationMarkers
        )
    }

    // Proceed once the success animation has played to its end
    LaunchedEffect(animatable.isAtEnd, animatable.progress) {
        // The nonzero check keeps proceed from firing while progress is still at its starting
        // value of zero.
        if (animatable.isAtEnd && animatable.progress != 0f) {
            proceed()
        }
    }

    // Progress is passed as a lambda, so each call reads the animatable's current progress.
    FixedSizeLottieAnimation(animation, { animatable.progress })
}

/*
 * Chooses one of three views: a centered looping Lottie animation while loading, a centered retry
 * prompt when an error is flagged, or the caller's content otherwise. Loading is checked first, so
 * hasError is ignored while isLoading is true. The caller's modifier only sizes the loading and
 * error boxes; content is drawn without it.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import dk.molslinien.R

@Composable
fun LoadingComponent(
    modifier: Modifier = Modifier,
    animationSize: Dp = 64.dp,
    isLoading: Boolean,
    loadingResource: Int = R.raw.animation_lottie_loading_throbber,
    hasError: Boolean = false,
    onRetry: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    if (isLoading) {
        // The composition is loaded only on the loading path, and the animation draws nothing
        // until it has been parsed.
        val lottieComposition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(loadingResource)
        )
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Loops the loading animation indefinitely
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier.size(animationSize),
                iterations = Int.MAX_VALUE
            )
        }
    } else if(hasError){
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // onRetry may be null and is passed through unchanged.
            ErrorRetryComponent(onRetry = onRetry)
        }
    } else {
        content()
    }
}

/*
 * Shows a Lottie composition in a fixed 400 by 400 dp square, passing the progress and optional
 * dynamic properties straight to LottieAnimation.
 */
package dk.telnerex.ui.views.reusable.lottie

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieDynamicProperties

@Composable
fun FixedSizeLottieAnimation(
    composition: LottieComposition?,
    progress: () -> Float,
    dynamicProperties: LottieDynamicProperties? = null,
) {
    // Progress stays a lambda so LottieAnimation reads it lazily, and the fixed square ignores the
    // composition's own aspect ratio.
    LottieAnimation(
        composition = composition,
        progress = progress,
        dynamicProperties = dynamicProperties,
        modifier = Modifier
            .size(400.dp)
            .aspectRatio(1f),
    )
}

/*
 * Replaces content with a pulsing placeholder block while loading.
 */
package dk.telnerex.ui.views.reusable.modifiers

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.themeShapes

/**
 * While loading, the content is hidden behind a pulsing grey block of the same size.
 */
fun Modifier.skeleton(isLoading: Boolean): Modifier = if (!isLoading) this else composed {
    // composed gives this modifier its own remembered transition; alpha swings from 1 to 0.4 over
    // 800 ms and back, without end.
    val alpha = rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "skeletonAlpha",
    )
    // The background is drawn first, and the empty drawWithContent never draws the content, so the
    // content keeps its size but stays invisible.
    background(AppColor.grey5.copy(alpha = alpha.value), themeShapes.small).drawWithContent { }
}

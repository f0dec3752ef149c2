/*
 * Adds a tap handler that scales the element down and back up through a shared Animatable.
 */
package dk.telnerex.ui.views.reusable.modifiers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shrinks to scaleDown and back over duration ms on each tap; onClick runs at once.
 */
fun Modifier.clickableWithScaleAnimation(
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
    duration: Int,
    scaleDown: Float,
    onClick: () -> Unit,
): Modifier = graphicsLayer {
    // Read inside the layer block, so a change in scale redraws the layer.
    scaleX = scale.value
    scaleY = scale.value
}.clickable {
    scope.launch {
        // Each half takes duration / 2 ms by integer division: 200 gives 100 ms down and 100 ms
        // up.
        scale.animateTo(scaleDown, tween(duration / 2))
        scale.animateTo(1f, tween(duration / 2))
    }
    // Called right after the launch, so it does not wait for the animation.
    onClick()
}

/*
 * Holds a composable overlay for the checkout details screen: a fixed-height, full-width strip
 * whose background runs vertically from fully transparent to the same colour at full opacity.
 * Because it is typed as an extension on AnimatedVisibilityScope, it can only be invoked from
 * inside an AnimatedVisibility content block.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The suppression silences the lint rules on function and property naming for the lambda-valued
 * property.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object CheckoutDetailsScreenOverlays {
    // Gradient fade shown while the content is animated in
    internal val bottomScrollFade: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .height(112.dp)
                        .fillMaxWidth()
                        .background(
                            brush =
                                Brush.verticalGradient(
                                    0.0f to Color(0x00F4F9FD),
                                    1.0f to Color(0xFFF4F9FD),
                                ),
                        ),
            )
        }
}

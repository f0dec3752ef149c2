/*
 * Builds a ripple theme from one color and one opacity, and each button style makes its own. The
 * suppression lets the class implement RippleTheme, which the library marks deprecated at error
 * level.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ButtonRipple(
    private val rippleColor: Color,
    private val alpha: Float
) : RippleTheme {
    @Composable
    override fun defaultColor() = rippleColor

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return RippleAlpha(
            pressedAlpha = alpha,
            focusedAlpha = alpha,
            draggedAlpha = alpha,
            hoveredAlpha = alpha
        )
    }
}

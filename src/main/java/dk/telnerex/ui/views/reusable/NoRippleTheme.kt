/*
 * Supplies a ripple theme whose alpha is zero in every interaction state, making ripples
 * invisible; NoRippleCompositionProvider installs it.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.telnerex.ui.views.reusable

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
internal object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
}

/*
 * Wraps content so every clickable inside it draws no ripple; the suppression allows use of the
 * deprecated ripple-theme API.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.telnerex.ui.views.reusable

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun NoRippleCompositionProvider(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        content()
    }
}

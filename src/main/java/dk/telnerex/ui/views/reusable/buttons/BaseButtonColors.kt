/*
 * Maps an enabled flag to a container and a content colour, using grey disabled colours unless
 * others are given. Both getters wrap the colour in State through rememberUpdatedState, so they
 * must be called during composition.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import dk.telnerex.ui.theme.AppColor

class BaseButtonColors(
    private val defaultBackground: Color,
    private val defaultContent: Color,
    private val disabledBackground: Color = AppColor.grey5,
    private val disabledContent: Color = AppColor.grey3,
) {
    @Composable
    fun containerColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) defaultBackground else disabledBackground)

    @Composable
    fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) defaultContent else disabledContent)
}

/*
 * Renders the outlined secondary variant of the shared button. It forwards its arguments to
 * BaseButton with a ButtonStyle.Secondary built from the chosen background, turns the optional
 * drawable ids into left and right content, and adds a 2 dp border.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor

@Composable
public fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    onClickDisabled: (() -> Unit)? = null,
    enabled: Boolean = true,
    buttonConfig: ButtonConfig = ButtonConfig.Regular,
    isLoading: Boolean = false,
    @DrawableRes leftIcon: Int? = null,
    @DrawableRes rightIcon: Int? = null,
    background: Color = AppColor.white,
    autoShrinkText: Boolean = true
) {
    // The border colour follows enabled: brandBlack1 while enabled and grey5 when disabled, so the
    // outline greys out with the button.
    BaseButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        onClickDisabled = onClickDisabled,
        style = ButtonStyle.Secondary(background),
        buttonConfig = buttonConfig,
        isLoading = isLoading,
        enabled = enabled,
        leftContent = getBaseButtonIconComposable(leftIcon),
        rightContent = getBaseButtonIconComposable(rightIcon),
        border = BorderStroke(
            width = 2.dp,
            color = if (enabled) AppColor.brandBlack1 else AppColor.grey5
        ),
        autoShrinkText = autoShrinkText
    )
}

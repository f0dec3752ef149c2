/*
 * Renders the primary variant of the shared button by passing every argument unchanged to
 * BaseButton with ButtonStyle.Primary. It adds no layout or state of its own.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The disabled-click handler defaults to null, and text shrinking is on unless the caller turns it
 * off.
 */
@Composable
public fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    onClickDisabled: (() -> Unit)? = null,
    buttonConfig: ButtonConfig = ButtonConfig.Regular,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    autoShrinkText: Boolean = true
) {
    BaseButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        onClickDisabled = onClickDisabled,
        style = ButtonStyle.Primary,
        buttonConfig = buttonConfig,
        isLoading = isLoading,
        enabled = enabled,
        autoShrinkText = autoShrinkText
    )
}

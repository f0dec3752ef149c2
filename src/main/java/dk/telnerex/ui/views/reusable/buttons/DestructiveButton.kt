/*
 * Wraps the shared base button and fixes its style to Destructive. Every other setting passes
 * straight through, so callers choose only the text, size, enabled and loading state, and click
 * handlers.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DestructiveButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    onClickDisabled: (() -> Unit)? = null,
    buttonConfig: ButtonConfig = ButtonConfig.Regular,
    enabled: Boolean = true,
    isLoading: Boolean = false
) {
    BaseButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        onClickDisabled = onClickDisabled,
        style = ButtonStyle.Destructive,
        buttonConfig = buttonConfig,
        isLoading = isLoading,
        enabled = enabled
    )
}

/*
 * Renders a small tertiary-styled button by delegating everything to BaseButton, forwarding the
 * text, click handler and optional leading and trailing row content.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * No handler for taps while disabled is given, because onClickDisabled is always null here.
 */
@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    leftContent: (@Composable RowScope.() -> Unit)? = null,
    rightContent: (@Composable RowScope.() -> Unit)? = null
) = BaseButton(
    modifier = modifier,
    text = text,
    onClick = onClick,
    onClickDisabled = null,
    style = ButtonStyle.Tertiary,
    buttonConfig = ButtonConfig.Small,
    leftContent = leftContent,
    rightContent = rightContent
)

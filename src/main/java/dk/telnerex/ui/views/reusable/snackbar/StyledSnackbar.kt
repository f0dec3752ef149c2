/*
 * Draws a snackbar card whose colors and optional leading icon come from a SnackbarStyle, with a
 * message, an optional underlined action and an optional close button. Tapping the action runs
 * performAction and then dismiss, while the close button calls only dismiss. The message takes the
 * free width, so the action and close button sit at the end of the row.
 */
package dk.telnerex.ui.views.reusable.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.services.snackbar.SnackbarStyle
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes

@Composable
fun StyledSnackbar(
    message: String,
    actionLabel: String? = null,
    performAction: () -> Unit,
    dismiss: () -> Unit,
    showDismiss: Boolean,
    snackbarStyle: SnackbarStyle
) {
    val snackbarShape = themeShapes.medium
    // Keyed on both callbacks, so the combined click handler is rebuilt only when either lambda
    // changes; performAction always runs before dismiss.
    val commonActionPerform = remember(performAction, dismiss) {
        {
            performAction()
            dismiss()
        }
    }

    Surface(
        shadowElevation = 6.dp,
        shape = snackbarShape,
        modifier = Modifier
            .zIndex(2f)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(snackbarStyle.containerColor, snackbarShape)
                .defaultMinSize(minHeight = 56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Spacer(modifier = Modifier.width(16.dp))
            // With no leftIcon the message starts right after the 16dp spacer.
            snackbarStyle.leftIcon?.let { icon ->
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = snackbarStyle.iconsTint,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }

            Text(
                text = message,
                color = snackbarStyle.textColor,
                style = sub,
                modifier = Modifier
                    .padding(top = 16.dp, end = 8.dp, bottom = 16.dp)
                    .weight(1f)
            )

            // Without a label no action is shown, so performAction is never called from this
            // composable.
            if (actionLabel != null) {
                Text(
                    text = actionLabel,
                    color = snackbarStyle.textColor,
                    style = subBold,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable(
                            onClick = commonActionPerform
                        ),
                )
            }

            if (showDismiss) {
                // Closing calls only dismiss and skips performAction.
                IconButton(onClick = dismiss) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_close),
                        contentDescription = null,
                        tint = snackbarStyle.iconsTint,
                    )
                }
            }
        }
    }
}

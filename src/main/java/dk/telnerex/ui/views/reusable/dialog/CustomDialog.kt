/*
 * Shows a modal dialog with optional caller content above a stack of up to three full-width
 * buttons, in the order primary, destructive, secondary. Each button is drawn only when its
 * SimpleButtonData is given. While any given button reports isLoading, every button is disabled,
 * so a second action cannot start mid-load. The dismissible flag governs both back-press and
 * outside-tap dismissal.
 */
package dk.telnerex.ui.views.reusable.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.DestructiveButton
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

@Composable
fun CustomDialog(
    primaryButton: SimpleButtonData? = null,
    destructiveButton: SimpleButtonData? = null,
    secondaryButton: SimpleButtonData? = null,
    onDismissRequest: () -> Unit,
    dismissible: Boolean = true,
    customContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    // Absent buttons count as not loading, so one loading button is enough to make this true.
    val isAnyButtonLoading =
        listOf(primaryButton, destructiveButton, secondaryButton).any { it?.isLoading == true }

    // With dismissible false, back press and outside taps do not call onDismissRequest, so the
    // caller must close the dialog through a button action.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = dismissible, dismissOnClickOutside = dismissible)
    ) {
        Column(
            modifier = Modifier
                .background(AppColor.white, shape = themeShapes.large)
                .padding(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Runs inside the outer Column's scope, so callers can use ColumnScope modifiers; when
            // null, only the spacer below appears above the buttons.
            customContent?.invoke(this)

            // Always added, even when no buttons are given.
            Spacer(modifier = Modifier.height(24.dp))

            Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
                if (primaryButton != null) {
                    // Enabled needs both the button's own flag and no loading anywhere, e.g.
                    // enabled=true with the secondary loading gives false here, while the
                    // secondary keeps showing its spinner.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = primaryButton.text,
                        onClick = primaryButton.onClick,
                        enabled = primaryButton.enabled && !isAnyButtonLoading,
                        isLoading = primaryButton.isLoading
                    )
                }

                if (destructiveButton != null) {
                    DestructiveButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = destructiveButton.text,
                        onClick = destructiveButton.onClick,
                        enabled = destructiveButton.enabled && !isAnyButtonLoading,
                        isLoading = destructiveButton.isLoading
                    )
                }

                if (secondaryButton != null) {
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = secondaryButton.text,
                        onClick = secondaryButton.onClick,
                        enabled = secondaryButton.enabled && !isAnyButtonLoading,
                        isLoading = secondaryButton.isLoading
                    )
                }
            }
        }
    }
}

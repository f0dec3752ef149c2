/*
 * Shows the expiration notice with the checkout wording when isInCheckoutFlow is true and the
 * general wording otherwise. Its only button and any dismiss request both call onDismiss.
 */
package dk.telnerex.ui.views.screens.booking.shared.expiration

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog

/**
 * Tells that a selected departure has left; dismissing starts over from the departures.
 */
@Composable
fun ExpirationDialog(isInCheckoutFlow: Boolean, onDismiss: () -> Unit) {
    // With dismissible false the dialog cannot be closed without a reload. Any dismiss request
    // still goes through onDismiss.
    TextDialog(
        title = stringResource(R.string.expiration_title),
        description = stringResource(if (isInCheckoutFlow) R.string.expiration_description_checkout else R.string.expiration_description),
        primaryButton = SimpleButtonData(stringResource(R.string.expiration_reload), onClick = onDismiss),
        dismissible = false,
        onDismissRequest = onDismiss,
    )
}

/*
 * Asks for confirmation before deleting one saved passenger. It fills the shared DeleteDialog with
 * a title naming the passenger, passes the loading flag through, and routes confirm and dismiss
 * straight to the caller's callbacks.
 */
package dk.telnerex.ui.views.screens.profile.passengers.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.ui.views.reusable.dialog.DeleteDialog

@Composable
fun ProfilePassengerDeleteDialog(
    passenger: UserPassenger,
    isDeleteLoading: Boolean,
    onConfirmDelete: () -> Unit,
    onCancelDelete: () -> Unit,
) {
    // passenger.fullName is formatted into the title string resource.
    DeleteDialog(
        title = stringResource(R.string.profileAssets_passengers_deleteDialog_title, passenger.fullName),
        deleteButtonTitle = stringResource(R.string.profile_passengers_delete),
        isLoading = isDeleteLoading,
        deleteCallback = onConfirmDelete,
        dismissCallback = onCancelDelete,
    )
}

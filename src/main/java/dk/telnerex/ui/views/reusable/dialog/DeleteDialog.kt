/*
 * Builds a delete confirmation on top of TextDialog, with the delete action as the primary button
 * and cancel as the secondary one. While isLoading is true, the delete button shows its loading
 * state and cancel is disabled. Outside dismissal still calls dismissCallback during loading.
 */
package dk.telnerex.ui.views.reusable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R

@Composable
fun DeleteDialog(
    title: String,
    description: String? = null,
    deleteButtonTitle: String,
    cancelButtonTitle: String = stringResource(R.string.button_cancel),
    isLoading: Boolean,
    deleteCallback: () -> Unit,
    dismissCallback: () -> Unit
) {
    val deleteData = SimpleButtonData(
        text = deleteButtonTitle,
        isLoading = isLoading,
        onClick = deleteCallback
    )
    val cancelData = SimpleButtonData(
        text = cancelButtonTitle,
        enabled = !isLoading,
        onClick = dismissCallback
    )
    TextDialog(
        title = title,
        description = description,
        onDismissRequest = dismissCallback,
        primaryButton = deleteData,
        secondaryButton = cancelData,
    )
}

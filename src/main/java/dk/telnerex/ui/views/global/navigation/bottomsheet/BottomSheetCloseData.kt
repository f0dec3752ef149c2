package dk.telnerex.ui.views.global.navigation.bottomsheet

/**
 * What closing a CustomDismissHandling sheet does: with showDialog, the host asks first and runs
 * onDismiss on confirmation.
 */
data class BottomSheetCloseData(
    val showDialog: Boolean,
    val dismissTitle: String,
    val dismissButtonText: String,
    val onDismiss: () -> Unit
)

/*
 * Describes one dialog button, which by default is enabled and not loading.
 */
package dk.telnerex.ui.views.reusable.dialog

data class SimpleButtonData(
    val text: String,
    val isLoading: Boolean = false,
    val enabled: Boolean = true,
    val onClick: () -> Unit
)

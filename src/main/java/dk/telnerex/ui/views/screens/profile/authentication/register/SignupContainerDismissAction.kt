/*
 * Turns a Boolean dismiss callback into a no-argument action that always passes true.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

internal class SignupContainerDismissAction(
    private val onDismiss: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss(true)
    }
}

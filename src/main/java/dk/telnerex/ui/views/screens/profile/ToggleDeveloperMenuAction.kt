/*
 * Wraps a Boolean callback in a function-typed class that forwards each invocation unchanged.
 */
package dk.telnerex.ui.views.screens.profile

internal class ToggleDeveloperMenuAction(
    private val toggleDeveloperMenu: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        toggleDeveloperMenu.invoke(enabled)
    }
}

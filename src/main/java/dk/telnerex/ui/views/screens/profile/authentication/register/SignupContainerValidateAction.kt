/*
 * Action that asks the form validator to submit all fields, and does nothing when no validator is
 * given.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

internal class SignupContainerValidateAction(
    private val validator: IFormValidator?,
) : () -> Unit {
    override fun invoke() {
        validator?.submitAllFields()
    }
}

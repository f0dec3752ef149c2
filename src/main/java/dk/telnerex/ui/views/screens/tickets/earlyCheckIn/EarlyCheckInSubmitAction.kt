/*
 * Turns the validator's submitAllFields step into a plain no-argument lambda.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import dk.telnerex.ui.views.reusable.input.validation.FormValidator

internal class EarlyCheckInSubmitAction(private val validator: FormValidator) : () -> Unit {
    override fun invoke() {
        validator.submitAllFields()
    }
}

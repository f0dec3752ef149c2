/*
 * Checks that an early check-in has a vehicle selected, returning the license-plate-required error
 * when the selection is null and no error otherwise.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

internal object EarlyCheckInLicensePlateValidator : IInputValidator.CustomValidator {
    fun validateInput(selectedVehicle: UserVehicle?): InputValidationError? {
        return if (selectedVehicle == null) {
            InputValidationError.EarlyCheckInLicensePlateRequired
        } else {
            // A null return means the selection passed validation.
            null
        }
    }
}

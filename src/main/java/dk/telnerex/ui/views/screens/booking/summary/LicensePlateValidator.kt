/*
 * Returns LicensePlateRequired when a plate is required but no vehicle is selected, and null
 * otherwise, meaning the input passes.
 */
package dk.telnerex.ui.views.screens.booking.summary

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

object LicensePlateValidator : IInputValidator.CustomValidator {
    fun validateInput(selectedVehicle: UserVehicle?, licensePlateRequired: Boolean): InputValidationError? {
        // A missing vehicle passes whenever no plate is required.
        if (licensePlateRequired && selectedVehicle == null) {
            return InputValidationError.LicensePlateRequired
        }
        return null
    }
}

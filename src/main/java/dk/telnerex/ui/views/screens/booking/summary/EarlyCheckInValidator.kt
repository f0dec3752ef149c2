/*
 * Returns an early check-in error only when early check-in is requested, license plates are
 * allowed and no vehicle is selected; otherwise null.
 */
package dk.telnerex.ui.views.screens.booking.summary

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

object EarlyCheckInValidator : IInputValidator.CustomValidator {
    fun validateInput(
        selectedVehicle: UserVehicle?,
        makeEarlyCheckIn: Boolean,
        allowLicensePlate: Boolean
    ): InputValidationError? {
        // Example: true, null vehicle, true gives EarlyCheckIn; flipping any one of the three
        // yields null.
        if (makeEarlyCheckIn && selectedVehicle == null && allowLicensePlate) {
            return InputValidationError.EarlyCheckIn
        }
        return null
    }
}

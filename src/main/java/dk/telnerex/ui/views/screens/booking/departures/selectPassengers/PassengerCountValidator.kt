package dk.telnerex.ui.views.screens.booking.departures.selectPassengers

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

/**
 * Validator object for validating passenger counts.
 */
object PassengerCountValidator : IInputValidator.CustomValidator {

    /**
     * Validates the passenger counts.
     *
     * @param adults The number of adults.
     * @param children The number of children.
     * @param infants The number of infants.
     * @param adultRequiredForInfants Indicates if an adult is required for infants.
     * @return An [InputValidationError] if the input is invalid, null otherwise.
     */
    fun validateInput(adults: Int, children: Int, infants: Int, adultRequiredForInfants: Boolean): InputValidationError? {
        // Checked first, so an empty selection reports only this error. A negative count could
        // also make the sum zero.
        if (children + adults + infants == 0) return InputValidationError.PassengerCount.NoPassengersSelected
        // Children do not count as adults here. For example, 0 adults, 1 child and 1 infant, with
        // the flag set, gives AdultForInfantRequired.
        if (infants > 0 && adultRequiredForInfants && adults == 0) return InputValidationError.PassengerCount.AdultForInfantRequired
        return null
    }

}

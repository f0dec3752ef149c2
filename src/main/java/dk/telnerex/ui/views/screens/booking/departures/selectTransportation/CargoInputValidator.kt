/*
 * Checks a weight string: input that is missing or not a number counts as empty, and anything
 * above the limit returns a MaxValue error.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

internal data class CargoInputValidator(
    private val maxWeightAllowed: Double
) : IInputValidator.StringValidator {
    override fun validate(input: String?): InputValidationError? {
        val value = input?.toDoubleOrNull() ?: return InputValidationError.Empty

        // A value equal to the limit passes: with a limit of 3500, "3500" returns null, while
        // "3500.5" returns MaxValue.
        return if (value > maxWeightAllowed) {
            InputValidationError.MaxValue(maxWeightAllowed, R.string.cargoDetails_weight_description)
        } else {
            null
        }
    }
}

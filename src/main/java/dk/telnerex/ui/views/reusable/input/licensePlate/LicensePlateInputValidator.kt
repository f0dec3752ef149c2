/*
 * Rejects null or blank input as Empty; any other string passes, with no check of its format.
 */
package dk.telnerex.ui.views.reusable.input.licensePlate

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

object LicensePlateInputValidator : IInputValidator.StringValidator {
    override fun validate(input: String?): InputValidationError? =
        if (input.isNullOrBlank()) InputValidationError.Empty else null
}

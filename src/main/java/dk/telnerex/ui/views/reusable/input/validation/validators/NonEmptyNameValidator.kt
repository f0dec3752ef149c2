/*
 * Rejects null, blank or number-containing names, returning null only for a non-blank string where
 * containsNumber is false.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.extensions.containsNumber
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

object NonEmptyNameValidator : IInputValidator.StringValidator {
    override fun validate(
        input: String?,
    ): InputValidationError? {
        return when {
            input.isNullOrBlank() -> InputValidationError.Empty
            // The blank check runs first, so an empty string reports Empty, not OnlyLetters, and
            // input is smart-cast non-null here.
            input.containsNumber() -> InputValidationError.OnlyLetters
            else -> null
        }
    }
}

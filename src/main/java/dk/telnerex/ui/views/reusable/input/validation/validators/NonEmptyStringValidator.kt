/*
 * Returns Empty for null, empty or whitespace-only input and null otherwise, so "  " fails while
 * "a" passes.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

object NonEmptyStringValidator : IInputValidator.StringValidator {
    override fun validate(
        input: String?,
    ): InputValidationError? {
        return if (input.isNullOrBlank()) InputValidationError.Empty else null
    }
}

/*
 * Checks an optional string as an email address, returning null when it passes or an
 * InputValidationError saying why it fails.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.molslinien.R
import dk.telnerex.extensions.isEmail
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

object EmailInputValidator : IInputValidator.StringValidator {
    override fun validate(
        input: String?,
    ): InputValidationError? {
        return when {
            input.isNullOrBlank() -> InputValidationError.Empty
            // Reached only for non-blank input, so a blank string reports Empty rather than the
            // email message.
            !input.isEmail() -> InputValidationError.Predefined(R.string.validation_email)
            else -> null
        }
    }
}

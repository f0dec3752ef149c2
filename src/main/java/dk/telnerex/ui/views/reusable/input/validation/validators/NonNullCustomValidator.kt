/*
 * Sealed set of custom validators, Birthdate and Gender, that share one check: any non-null value
 * of any type passes and null yields Empty.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

sealed class NonNullCustomValidator() : IInputValidator.CustomValidator {

    fun validateInput(
        input: Any?,
    ): InputValidationError? {
        return if (input == null) InputValidationError.Empty else null
    }

    object Birthdate : NonNullCustomValidator()

    object Gender : NonNullCustomValidator()
}

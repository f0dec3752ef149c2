/*
 * Requires the boolean to be true: false and null both report Empty.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

object RequiredBooleanCustomValidator : IInputValidator.CustomValidator {

    fun validate(
        input: Boolean?,
    ): InputValidationError? {
        return if (input == null || input == false) InputValidationError.Empty else null
    }
}

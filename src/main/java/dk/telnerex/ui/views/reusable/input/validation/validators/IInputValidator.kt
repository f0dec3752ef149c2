/*
 * Groups validators into string validators, which share one validate call, and custom validators,
 * which declare no shared method.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

interface IInputValidator {

    /**
     * As a fun interface it can be built from a lambda that takes String? and returns an error or
     * null.
     */
    fun interface StringValidator : IInputValidator {
        fun validate(
            input: String?,
        ): InputValidationError?
    }

    interface CustomValidator: IInputValidator
}

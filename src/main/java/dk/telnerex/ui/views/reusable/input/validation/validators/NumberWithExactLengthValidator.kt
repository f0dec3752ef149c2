/*
 * Base for validators that demand a digit-only string of a fixed length, reporting a digit error
 * before a length error.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import android.text.TextUtils
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

abstract class NumberWithExactLengthValidator(private val length: Int) : IInputValidator.StringValidator {
    override fun validate(
        input: String?,
    ): InputValidationError? {
        return when {
            // TextUtils.isDigitsOnly returns true for an empty string, so "" falls through to the
            // length branch; with length 8, "12a" gives OnlyDigits and "123" gives
            // Length.Exact(8).
            input != null && !TextUtils.isDigitsOnly(input) -> InputValidationError.OnlyDigits
            input.isNullOrEmpty() || input.length != length -> InputValidationError.Length.Exact(length)
            else -> null
        }
    }
}

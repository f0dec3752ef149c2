/*
 * Sealed pair of validators for the two parts of a phone number, the country code and the national
 * number. Each matches its input against its own anchored, digits-only pattern and returns its own
 * error when the input is null or does not match.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import kotlin.text.Regex

sealed class PhoneNumberInputValidator : IInputValidator.StringValidator {

    object CountryCode : PhoneNumberInputValidator() {
        override fun validate(input: String?): InputValidationError? {
            // The anchors make containsMatchIn match the whole string: 1 to 3 digits, so "45"
            // passes while "+45" and "4567" fail.
            val countryCodePattern = Regex("^(\\d{1,3})$")
            return if (input != null && countryCodePattern.containsMatchIn(input)) {
                null
            } else {
                InputValidationError.PhoneNumber.InvalidCountryCode
            }
        }
    }

    object NationalNumber : PhoneNumberInputValidator() {
        override fun validate(input: String?): InputValidationError? {
            // The whole string must be 6 to 20 digits, so spaces, dashes or a leading + fail it,
            // and "12345" is too short.
            val nationalNumberPattern = Regex("^\\d{6,20}$")
            return if (input != null && nationalNumberPattern.containsMatchIn(input)) {
                null
            } else {
                InputValidationError.PhoneNumber.InvalidNationalNumber
            }
        }
    }
}

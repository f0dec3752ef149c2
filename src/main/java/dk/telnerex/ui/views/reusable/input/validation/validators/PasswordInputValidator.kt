/*
 * Validates a password by running four rules in a fixed order and returning the first failure, or
 * null when all pass. The elvis chain in validate runs a rule only when every earlier rule
 * returned null, so the order decides which single error is reported. Each rule is also a public
 * nested object and can be called on its own.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

import dk.telnerex.extensions.containsLowerCaseLetters
import dk.telnerex.extensions.containsNumber
import dk.telnerex.extensions.containsSpecialCharacter
import dk.telnerex.extensions.containsUpperCaseLetters
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError

object PasswordInputValidator : IInputValidator.StringValidator {

    override fun validate(
        input: String?,
    ): InputValidationError? {
        // Example: "abc" fails length first and reports TooShort even though it also lacks an
        // uppercase letter, while "abcdefgh" passes length and reports NoUppercase.
        return LengthValidator.validate(input)
            ?: UppercaseValidator.validate(input)
            ?: LowercaseValidator.validate(input)
            ?: NumberOrSpecialCharacterValidator.validate(input)
    }

    object LengthValidator : IInputValidator.StringValidator {
        /**
         * Inputs of 8 or more characters pass; spaces count toward the length like any other
         * character.
         */
        private const val minLength = 8

        override fun validate(
            input: String?,
        ): InputValidationError? {
            return when {
                // This branch smart-casts input to non-null for the length comparison below; both
                // branches give the same error.
                input.isNullOrEmpty() -> InputValidationError.Password.TooShort
                input.length < minLength -> InputValidationError.Password.TooShort
                else -> null
            }
        }
    }

    object UppercaseValidator : IInputValidator.StringValidator {
        override fun validate(
            input: String?,
        ): InputValidationError? {
            return when {
                // Null is handled before the extension call so that the call receives a non-null
                // String.
                input == null -> InputValidationError.Password.NoUppercase
                !input.containsUpperCaseLetters() -> InputValidationError.Password.NoUppercase
                else -> null
            }
        }
    }

    object LowercaseValidator : IInputValidator.StringValidator {
        override fun validate(
            input: String?,
        ): InputValidationError? {
            return when {
                input == null -> InputValidationError.Password.NoLowercase
                // Null was already handled above, so input is non-null when the extension is
                // called.
                !input.containsLowerCaseLetters() -> InputValidationError.Password.NoLowercase
                else -> null
            }
        }
    }

    object NumberOrSpecialCharacterValidator : IInputValidator.StringValidator {
        override fun validate(
            input: String?,
        ): InputValidationError? {
            return when {
                input == null -> InputValidationError.Password.NoNumberOrSpecialCharacter
                // Either kind of character is enough: once a number is found, the
                // special-character check is skipped, so "Abcdefg1" passes here.
                input.containsNumber() -> null
                input.containsSpecialCharacter() -> null
                else -> InputValidationError.Password.NoNumberOrSpecialCharacter
            }
        }
    }
}

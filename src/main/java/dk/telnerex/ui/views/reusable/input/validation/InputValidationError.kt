/*
 * Lists the ways a form input can fail validation as a sealed hierarchy, and turns each case into
 * a localized message. Cases tied to one field go through a helper that puts the key's label into
 * the text when there is one. The other cases use one fixed resource each. Data classes carry the
 * values a message needs, such as an exact length or a maximum.
 */
package dk.telnerex.ui.views.reusable.input.validation

import android.content.Context
import androidx.annotation.StringRes
import dk.molslinien.R

sealed class InputValidationError {
    object Empty : InputValidationError()

    object OnlyLetters : InputValidationError()

    object OnlyDigits : InputValidationError()

    /**
     * Carries its own message resource, which is shown as is, with no label.
     */
    data class Predefined(@StringRes val message: Int) : InputValidationError()

    sealed class Length : InputValidationError() {
        /**
         * The required length becomes the last format argument of the message.
         */
        data class Exact(val length: Int) : Length()
    }

    sealed class Password : InputValidationError() {
        object TooShort : Password()
        object NoUppercase : Password()
        object NoLowercase : Password()
        object NoNumberOrSpecialCharacter : Password()
    }

    sealed class PhoneNumber : InputValidationError() {
        object InvalidCountryCode : PhoneNumber()
        object InvalidNationalNumber : PhoneNumber()
    }

    /**
     * The message resource gets the maximum as its argument, e.g. "Max. 3500 kg".
     */
    data class MaxValue(val max: Double, @StringRes val message: Int) : InputValidationError()

    sealed class PassengerCount : InputValidationError() {
        object NoPassengersSelected : PassengerCount()
        object AdultForInfantRequired : PassengerCount()
    }

    object EarlyCheckIn : InputValidationError()

    object LicensePlateRequired : InputValidationError()

    object EarlyCheckInLicensePlateRequired : InputValidationError()

    /**
     * Messages about one field name it by the key's label, or use a general text when it has none.
     */
    fun toErrorMessage(context: Context, validationKey: IFormValidator.ValidationKey): String {
        /**
         * Null when the key has no label resource, which makes the helper below pick the no-label
         * text.
         */
        val label = validationKey.label?.let { context.getString(it) }
        /**
         * With a label, the label is the first format argument and args follow it, e.g. for
         * Length.Exact(4) the resource gets (label, 4); without a label, only args are passed.
         */
        fun field(@StringRes withLabel: Int, @StringRes withoutLabel: Int, vararg args: Any): String =
            if (label != null) context.getString(withLabel, label, *args) else context.getString(withoutLabel, *args)
        /**
         * Used as an expression on a sealed class, so the when must cover every case and a new
         * subtype will not compile without a branch here.
         */
        return when (this) {
            Empty -> field(R.string.validation_empty, R.string.validation_empty_noLabel)
            OnlyLetters -> field(R.string.validation_onlyLetters, R.string.validation_onlyLetters_noLabel)
            OnlyDigits -> field(R.string.validation_onlyDigits, R.string.validation_onlyDigits_noLabel)
            is Predefined -> context.getString(message)
            is Length.Exact -> field(R.string.validation_length_exact, R.string.validation_length_exact_noLabel, length)
            // The password, phone number, passenger, check-in and licence plate cases ignore the
            // label and use a fixed text.
            Password.TooShort -> context.getString(R.string.validation_password_tooShort)
            Password.NoUppercase -> context.getString(R.string.validation_password_noUppercase)
            Password.NoLowercase -> context.getString(R.string.validation_password_noLowercase)
            Password.NoNumberOrSpecialCharacter -> context.getString(R.string.validation_password_noNumberOrSpecialCharacter)
            PhoneNumber.InvalidCountryCode -> context.getString(R.string.validation_phoneNumber_countryCode)
            PhoneNumber.InvalidNationalNumber -> context.getString(R.string.validation_phoneNumber_nationalNumber)
            is MaxValue -> context.getString(message, if (max % 1.0 == 0.0) max.toLong().toString() else max.toString())
            PassengerCount.NoPassengersSelected -> context.getString(R.string.validation_passengerCount_none)
            PassengerCount.AdultForInfantRequired -> context.getString(R.string.validation_passengerCount_adultForInfant)
            EarlyCheckIn -> context.getString(R.string.validation_earlyCheckIn)
            LicensePlateRequired -> context.getString(R.string.validation_licensePlateRequired)
            EarlyCheckInLicensePlateRequired -> context.getString(R.string.validation_earlyCheckIn_licensePlateRequired)
        }
    }
}

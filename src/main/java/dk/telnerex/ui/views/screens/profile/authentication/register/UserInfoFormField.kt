/*
 * Keys for the signup form fields, each carrying the string resource for its label.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class UserInfoFormField(override val label: Int?) : IFormValidator.ValidationKey {
    FirstName(R.string.textField_label_firstName),
    LastName(R.string.textField_label_lastName),
    /**
     * Both phone keys share the phone-number label.
     */
    CountryCode(R.string.textField_label_phoneNumber),
    NationalNumber(R.string.textField_label_phoneNumber),
    Email(R.string.textField_label_email),
    Gender(R.string.textField_label_gender),
    Birthdate(R.string.textField_label_birthdate),
    PostalCode(R.string.textField_label_zipcode),
    Password(R.string.textField_label_password),
    /**
     * The terms checkbox key is the only one with a null label.
     */
    TermsAndLicense(null),
}

/*
 * Keys for the booking summary's form validation. Each key carries a label resource, which is null
 * for EarlyCheckIn and Terms, and CountryCode and NationalNumber share the phone number label.
 */
package dk.telnerex.ui.views.screens.booking.summary

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class BookingSummaryFormField(override val label: Int?) : IFormValidator.ValidationKey {
    CountryCode(R.string.textField_label_phoneNumber),
    NationalNumber(R.string.textField_label_phoneNumber),
    Email(R.string.textField_label_email),
    PostalCode(R.string.textField_label_zipcode),
    LicensePlate(R.string.textField_label_licensePlate),
    EarlyCheckIn(null),
    Terms(null),
}

/*
 * Lists the passenger form's validated fields as validation keys, each paired with a string
 * resource label. Nationality has no entry.
 */
package dk.telnerex.ui.views.screens.profile.passengers.shared

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class PassengerInputFormField(
    override val label: Int?
) : IFormValidator.ValidationKey {
    FirstName(R.string.textField_label_firstName),
    LastName(R.string.textField_label_lastName),
    Gender(R.string.textField_label_gender),
    BirthDate(R.string.textField_label_birthdate),
}

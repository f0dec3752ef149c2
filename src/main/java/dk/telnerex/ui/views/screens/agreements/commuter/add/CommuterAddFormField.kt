/*
 * Lists the commuter-add form's email and password fields as validation keys with string-resource
 * labels.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.add

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class CommuterAddFormField(override val label: Int?) : IFormValidator.ValidationKey {
    Email(R.string.textField_label_email),
    Password(R.string.textField_label_password),
}

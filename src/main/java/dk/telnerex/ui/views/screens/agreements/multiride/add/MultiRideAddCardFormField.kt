/*
 * Declares the add-card form's two input fields as validation keys, each labelled by a string
 * resource.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.add

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class MultiRideAddCardFormField(override val label: Int?): IFormValidator.ValidationKey {
    MultiRideCardId(label = R.string.multiRide_addExisting_cardNumber),
    Email(label = R.string.textField_label_email)
}

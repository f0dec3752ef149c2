/*
 * Lists the vehicle form's validation keys, each giving IFormValidator its field label resource.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.shared

import androidx.annotation.StringRes
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class VehicleInputFormField(@StringRes override val label: Int?) : IFormValidator.ValidationKey {
  LicensePlate(R.string.textField_label_licensePlate),
}

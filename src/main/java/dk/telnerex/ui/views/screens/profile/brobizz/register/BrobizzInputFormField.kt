/*
 * Declares the single Brobizz number field as a validation key that carries its label string
 * resource.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.register

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class BrobizzInputFormField(override val label: Int?) : IFormValidator.ValidationKey {
    BrobizzNumber(R.string.profile_brobizz_register_label)
}

/*
 * Declares the one field of the forgot-password form, used as a validation key whose label is the
 * email string resource.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.forgot

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class ForgotPasswordFormField(override val label: Int?) : IFormValidator.ValidationKey {
    Email(R.string.textField_label_email)
}

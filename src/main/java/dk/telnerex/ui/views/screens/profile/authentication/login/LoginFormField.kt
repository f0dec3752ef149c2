/*
 * Defines the login form's two validation keys, each tying a field to its label string resource.
 */
package dk.telnerex.ui.views.screens.profile.authentication.login

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class LoginFormField(override val label: Int?) : IFormValidator.ValidationKey {
    Email(R.string.textField_label_email),
    Password(R.string.textField_label_password),
}

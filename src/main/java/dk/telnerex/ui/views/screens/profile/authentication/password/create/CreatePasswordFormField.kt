/*
 * Declares one form validation key, Password, which carries a null label.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.create

import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class CreatePasswordFormField(
    override val label: Int?,
) : IFormValidator.ValidationKey {
    Password(
        label = null,
    ),
}

/*
 * Defines the kinds of authentication success animation and maps each one to the string resource
 * for its main text.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.molslinien.R

enum class LoginAnimationMode {
    Activation,
    Login,
    ResetPassword,
    SignUp;

    /**
     * The when has no else branch, so a new constant without its own case will not compile.
     */
    val mainText: Int
        get() = when (this) {
            SignUp -> R.string.profile_authentication_success_signedUp
            Login -> R.string.profile_authentication_success_loggedIn
            Activation -> R.string.profile_activation_success
            ResetPassword -> R.string.resetPassword_success
        }
}

package dk.telnerex.ui.views.screens.profile.shared.accountCard

import androidx.annotation.StringRes
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager

/**
 * The card that asks a guest to sign up, or to activate the profile created on this device.
 */
sealed class AccountCardData {
    data class Signup(@StringRes val description: Int) : AccountCardData()

    data class ActivationPending(val email: String) : AccountCardData()

    companion object {
        fun of(state: IUserManager.UserState, @StringRes signupDescription: Int): AccountCardData? = when {
            state.authenticationType != AuthenticationType.None -> null
            else -> state.pendingActivation?.let { ActivationPending(it.email) } ?: Signup(signupDescription)
        }
    }
}

/*
 * Action that clears the nationality by passing null to updateNationality, for places that expect
 * a no-argument callback.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler

internal class SignupNationalityClearer(
    private val userInfoInputHandler: IUserInfoInputHandler,
) : () -> Unit {
    override fun invoke() = userInfoInputHandler.updateNationality(null)
}

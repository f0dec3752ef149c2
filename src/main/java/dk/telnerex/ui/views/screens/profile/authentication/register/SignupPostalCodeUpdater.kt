/*
 * Function object that passes each postal code string unchanged to the receiver's
 * updatePostalCode.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler

internal class SignupPostalCodeUpdater(
    private val receiver: IUserInfoInputHandler,
) : (String) -> Unit {
    override fun invoke(value: String) = receiver.updatePostalCode(value)
}

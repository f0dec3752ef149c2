/*
 * Function object that passes each entered email string unchanged to the receiver's updateEmail.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler

internal class SignupEmailUpdater(
    private val receiver: IUserInfoInputHandler,
) : (String) -> Unit {
    override fun invoke(value: String) = receiver.updateEmail(value)
}

/*
 * Function object that passes each last-name string unchanged to the receiver's updateLastName.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler

internal class SignupLastNameUpdater(
    private val receiver: IUserInfoInputHandler,
) : (String) -> Unit {
    override fun invoke(value: String) = receiver.updateLastName(value)
}

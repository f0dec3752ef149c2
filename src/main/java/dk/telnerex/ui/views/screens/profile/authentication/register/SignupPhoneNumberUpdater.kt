/*
 * Function object that forwards each PhoneNumber value unchanged to the receiver's
 * updatePhoneNumber, so it can serve as the phone input's change callback.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler

internal class SignupPhoneNumberUpdater(
    private val receiver: IUserInfoInputHandler,
) : (PhoneNumber) -> Unit {
    override fun invoke(value: PhoneNumber) = receiver.updatePhoneNumber(value)
}

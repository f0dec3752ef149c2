/*
 * Function object that forwards each gender choice, null included, to the receiver's updateGender,
 * so it can serve as a selection callback.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.model.account.Gender
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler

internal class SignupGenderUpdater(
    private val receiver: IUserInfoInputHandler,
) : (Gender?) -> Unit {
    override fun invoke(value: Gender?) = receiver.updateGender(value)
}

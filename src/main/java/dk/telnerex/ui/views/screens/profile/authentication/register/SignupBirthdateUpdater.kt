/*
 * Function object that forwards each birthdate value, null included, to the receiver's
 * updateBirthdate, so it can serve as a callback.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler
import org.threeten.bp.LocalDate

internal class SignupBirthdateUpdater(
    private val receiver: IUserInfoInputHandler,
) : (LocalDate?) -> Unit {
    override fun invoke(value: LocalDate?) = receiver.updateBirthdate(value)
}

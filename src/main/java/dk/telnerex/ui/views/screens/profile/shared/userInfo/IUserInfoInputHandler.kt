/*
 * Default setters on the interface each replace one field of the implementer's MutableStateFlow
 * through update, so implementers provide only the flow. UserInfoInput converts both ways with
 * UserInfo: its secondary constructor prefills from an existing user, and toUserInfo builds one
 * for saving. Nationality is held as a Locale carrying only a country.
 */
package dk.telnerex.ui.views.screens.profile.shared.userInfo

import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.user.UserContactDetails
import dk.telnerex.model.account.user.UserInfo
import dk.telnerex.model.account.user.UserPersonalDetails
import dk.telnerex.model.shared.PhoneNumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate
import java.util.Locale

/**
 * The user info form of signup and profile edit; the view model keeps the input.
 */
interface IUserInfoInputHandler {
    /**
     * It has to be mutable because the default setters call update on it, which also lets any
     * holder write to it directly.
     */
    val userInfoInput: MutableStateFlow<UserInfoInput>

    fun updatePhoneNumber(value: PhoneNumber) = userInfoInput.update { it.copy(phoneNumber = value) }

    /**
     * Copies the current phone number and changes only its countryCode, keeping the rest of the
     * number.
     */
    fun updatePhoneNumberCode(code: String) = userInfoInput.update { it.copy(phoneNumber = it.phoneNumber.copy(countryCode = code)) }

    fun updateEmail(value: String) = userInfoInput.update { it.copy(email = value) }

    fun updateFirstName(value: String) = userInfoInput.update { it.copy(firstName = value) }

    fun updateLastName(value: String) = userInfoInput.update { it.copy(lastName = value) }

    fun updateGender(value: Gender?) = userInfoInput.update { it.copy(gender = value) }

    fun updateBirthdate(value: LocalDate?) = userInfoInput.update { it.copy(birthdate = value) }

    fun updatePostalCode(value: String) = userInfoInput.update { it.copy(postalCode = value) }

    fun updateNationality(value: Locale?) = userInfoInput.update { it.copy(nationality = value) }

    fun updatePassword(value: String) = userInfoInput.update { it.copy(password = value) }

    data class UserInfoInput(
        val phoneNumber: PhoneNumber = PhoneNumber.default(),
        val email: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val gender: Gender? = null,
        val birthdate: LocalDate? = null,
        val nationality: Locale? = null,
        val postalCode: String? = null,
        val password: String = "",
    ) {
        /**
         * A null info gives every default. The password is not taken from UserInfo and starts
         * empty. A nationality of "DK" becomes Locale("", "DK").
         */
        constructor(info: UserInfo?) : this(
            info?.contactDetails?.phoneNumber ?: PhoneNumber.default(),
            info?.contactDetails?.email,
            info?.personalDetails?.firstName,
            info?.personalDetails?.lastName,
            info?.personalDetails?.gender,
            info?.personalDetails?.birthDate,
            info?.personalDetails?.nationality?.let { Locale("", it) },
            info?.contactDetails?.postalCode,
        )

        /**
         * The password is left out. A null email or name becomes an empty string, while gender,
         * birthdate, postal code and nationality's country stay nullable.
         */
        fun toUserInfo() = UserInfo(
            UserPersonalDetails(gender, firstName.orEmpty(), lastName.orEmpty(), birthdate, nationality?.country),
            UserContactDetails(email.orEmpty(), phoneNumber, postalCode),
        )
    }
}

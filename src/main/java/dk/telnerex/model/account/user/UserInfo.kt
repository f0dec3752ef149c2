/*
 * Groups a user's personal and contact details. They are built the same way from either the
 * account info response or the account update response, and gender is converted only when the
 * response has one.
 */
package dk.telnerex.model.account.user

import dk.telnerex.model.account.Gender
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.services.account.response.AccountInfoResponseDTO
import dk.telnerex.services.account.response.AccountUpdateInfoResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val personalDetails: UserPersonalDetails?,
    val contactDetails: UserContactDetails?,
) {
    constructor(dto: AccountInfoResponseDTO) : this(
        UserPersonalDetails(dto.gender?.let { Gender(it) }, dto.firstName, dto.lastName, dto.birthDate, dto.nationality),
        UserContactDetails(dto.email, PhoneNumber(dto), dto.postalCode),
    )

    constructor(dto: AccountUpdateInfoResponseDTO) : this(
        UserPersonalDetails(dto.gender?.let { Gender(it) }, dto.firstName, dto.lastName, dto.birthDate, dto.nationality),
        UserContactDetails(dto.email, PhoneNumber(dto), dto.postalCode),
    )

    /**
     * Only true for an info created directly with both parts null, since both response
     * constructors always fill both parts.
     */
    fun isEmpty(): Boolean = personalDetails == null && contactDetails == null

    companion object {
        /**
         * A fixed sample of a male user with no birth date and the sample contact details.
         */
        val mock = UserInfo(
            UserPersonalDetails(Gender.Male, "John", "Doe", null, "DK"),
            UserContactDetails.mock,
        )
    }
}

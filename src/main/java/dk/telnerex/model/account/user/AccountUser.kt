/*
 * Serializable user holding an optional id, its companies and user info, built directly or from an
 * account info response, with a fixed sample in the companion.
 */
package dk.telnerex.model.account.user

import dk.telnerex.services.account.response.AccountInfoResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class AccountUser(
    val id: String?,
    val companies: List<UserCompany> = listOf(),
    val userInfo: UserInfo?
) : User() {

    companion object {
        val mock = AccountUser(
            "1234",
            listOf(UserCompany.mock),
            UserInfo.mock
        )
    }

    /**
     * Each company in the response is mapped to a UserCompany, in order.
     */
    constructor(dto: AccountInfoResponseDTO): this(
        dto.userId,
        dto.companies.map { UserCompany(it) },
        UserInfo(dto)
    )

}

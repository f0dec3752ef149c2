/*
 * Holds the company and the optional department an account belongs to, copied from the account
 * company response.
 */
package dk.telnerex.model.account.user

import dk.telnerex.services.account.response.AccountCompanyDTO
import kotlinx.serialization.Serializable

@Serializable
data class UserCompany(
    val companyId: String,
    val companyName: String,
    val departmentName: String?,
) {
    constructor(dto: AccountCompanyDTO) : this(dto.companyId, dto.companyName, dto.departmentName)

    companion object {
        // A fixed sample company with no department.
        val mock = UserCompany("1", "Company A/S", null)
    }
}

/*
 * Holds a company's id, name and nullable department name for kotlinx serialization.
 */
package dk.telnerex.services.account.response

import kotlinx.serialization.Serializable

@Serializable
data class AccountCompanyDTO(
    val companyId: String,
    val companyName: String,
    val departmentName: String?
)

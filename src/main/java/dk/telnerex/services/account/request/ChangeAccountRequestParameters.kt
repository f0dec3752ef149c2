/*
 * Serializable payload carrying one nullable companyId, declared without a default value.
 */
package dk.telnerex.services.account.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangeAccountRequestParameters(
    val companyId: String?,
)

/*
 * An amount as an Int together with its currency type, decoded from JSON.
 */
package dk.telnerex.services.shared.response

import kotlinx.serialization.Serializable

@Serializable
data class PriceWithCurrencyDTO(
    val value: Int,
    val currency: CurrencyTypeDTO,
)

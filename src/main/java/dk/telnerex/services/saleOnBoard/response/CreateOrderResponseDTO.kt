/*
 * Deserialises the create-order response, mapping the JSON key "iD" to an integer orderId.
 */
package dk.telnerex.services.saleOnBoard.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderResponseDTO(
    @SerialName("iD")
    val orderId: Int,
)

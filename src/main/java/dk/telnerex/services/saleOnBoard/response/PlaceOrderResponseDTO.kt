/*
 * Reads the placed order's identifier as a string from the response JSON key "value".
 */
package dk.telnerex.services.saleOnBoard.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceOrderResponseDTO(
    @SerialName("value")
    val placedOrderId: String,
)

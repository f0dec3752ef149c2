package dk.telnerex.services.saleOnBoard.response

import kotlinx.serialization.Serializable

/**
 * status is the SaleOnBoardOrder.OrderStatus ordinal: 0 Received, 1 Ready, 2 PickedUp.
 */
@Serializable
data class OrderStatusResponseDTO(val status: Int)

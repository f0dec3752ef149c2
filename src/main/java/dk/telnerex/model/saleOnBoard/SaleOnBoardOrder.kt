/*
 * Serializable on-board order holding its departure snapshot, line items, contact info and status.
 * The status is the only field here converted from a DTO.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.model.booking.SaleOnBoardContactInfo
import dk.telnerex.services.helpers.serializers.LocalDateTimeSerializer
import dk.telnerex.services.saleOnBoard.response.OrderStatusResponseDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

/**
 * An order placed on board; startDateTime to endDateTime is the pickup time slot.
 */
@Serializable
data class SaleOnBoardOrder(
    val orderNumber: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val startDateTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endDateTime: LocalDateTime,
    val departure: SaleOnBoardDeparture,
    val status: OrderStatus,
    val lineItems: List<SaleOnBoardLineItem>,
    val shopLocation: String,
    val shopImageUrl: String?,
    val contactInfo: SaleOnBoardContactInfo,
    val notificationType: NotificationType,
) {
    /**
     * The order of these constants matters, because OrderStatus(dto) picks a constant by its
     * position.
     */
    enum class OrderStatus {
        Received,
        Ready,
        PickedUp,
        ;

        companion object {
            /**
             * Indexes entries by dto.status: 0 gives Received, 1 Ready and 2 PickedUp. Any other
             * index, negative or too large, falls back to Received.
             */
            operator fun invoke(dto: OrderStatusResponseDTO): OrderStatus = entries.getOrElse(dto.status) { Received }
        }
    }
}

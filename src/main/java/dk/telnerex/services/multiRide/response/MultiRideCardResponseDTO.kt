package dk.telnerex.services.multiRide.response

import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * expiringCharges of the remaining charges run out at expiringChargesDate, before the card does.
 */
@Serializable
data class MultiRideCardResponseDTO(
    val id: String,
    val category: MultiRideTicketCategoryResponseDTO,
    val remainingCharges: Int,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val validUntil: LocalDate,
    val expiringCharges: Int?,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val expiringChargesDate: LocalDate?,
    val enableForRefill: Boolean,
    val enabledTransportations: List<MultiRideTransportDTO>,
)

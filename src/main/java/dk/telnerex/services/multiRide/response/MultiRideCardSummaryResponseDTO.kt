/*
 * Carries a multi-ride card summary for kotlinx serialization, nesting price and category DTOs and
 * encoding validUntil through LocalDateWithTimeSerializer.
 */
package dk.telnerex.services.multiRide.response

import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * cardNumber is the only nullable field; all others must hold values.
 */
@Serializable
data class MultiRideCardSummaryResponseDTO(
    val cardNumber: String?,
    val cardType: String,
    val totalPrice: PriceWithCurrencyDTO,
    val numberOfTickets: Int,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val validUntil: LocalDate,
    val category: MultiRideTicketCategoryResponseDTO
)

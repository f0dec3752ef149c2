/*
 * Holds the summary shown before buying or refilling a multi-ride card, built from the summary
 * response, with the category id mapped to a TicketCategoryType.
 */
package dk.telnerex.model.agreement.multiRide

import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.multiRide.response.MultiRideCardSummaryResponseDTO
import org.threeten.bp.LocalDate

/**
 * multiRideId is null for a new card. newTotalNumberOfCharges is set only for a refill.
 */
data class MultiRideCardSummaryInfo(
    val multiRideId: String?,
    val chargesExpireDate: LocalDate,
    val ticketCategoryType: TicketCategoryType,
    val ticketTypeName: String,
    val numberOfChargesToAdd: Int,
    val newTotalNumberOfCharges: Int?,
    val totalPrice: PriceTotal,
) {
    /**
     * Pass currentCharges only for a refill. With 4 current charges and 10 tickets bought,
     * newTotalNumberOfCharges is 14; without it, the total stays null. The total price is built
     * from the response's total price alone.
     */
    constructor(dto: MultiRideCardSummaryResponseDTO, currentCharges: Int? = null) : this(
        dto.cardNumber,
        dto.validUntil,
        TicketCategoryType(dto.category.id),
        dto.cardType,
        dto.numberOfTickets,
        currentCharges?.plus(dto.numberOfTickets),
        PriceTotal(PriceWithCurrency(dto.totalPrice)),
    )
}

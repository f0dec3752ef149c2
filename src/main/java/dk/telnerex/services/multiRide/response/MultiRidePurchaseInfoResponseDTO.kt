/*
 * Kotlinx-serializable data for a multi-ride purchase option, holding its ticket category and a
 * list of price steps.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRidePurchaseInfoResponseDTO(
    val id: String,
    val name: String,
    val shortName: String,
    val validToDescription: String?,
    val ticketCategory: TicketCategoryResponseDTO,
    val priceSteps: List<MultiRidePriceStepResponseDTO>,
) {
    /**
     * Needs its own annotation because the outer class's generated serializer requires a
     * serializer for this field's type.
     */
    @Serializable
    data class TicketCategoryResponseDTO(
        val id: String,
        val name: String,
        val terms: List<String>,
    )
}

/*
 * Holds what a multi-ride card offers for purchase: its name, the terms from its ticket category,
 * price steps per charge range and an optional validity text.
 */
package dk.telnerex.model.agreement.multiRide

import dk.telnerex.services.multiRide.response.MultiRidePurchaseInfoResponseDTO

data class MultiRidePurchaseInfo(
    val id: String,
    val ticketTypeName: String,
    val terms: List<String>,
    val priceSteps: List<MultiRidePriceStep>,
    val validToDescription: String?,
) {
    constructor(dto: MultiRidePurchaseInfoResponseDTO) : this(
        dto.id,
        dto.name,
        dto.ticketCategory.terms,
        dto.priceSteps.map { MultiRidePriceStep(it) },
        dto.validToDescription,
    )
}

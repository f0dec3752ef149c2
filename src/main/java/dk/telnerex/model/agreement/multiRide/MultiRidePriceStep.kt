package dk.telnerex.model.agreement.multiRide

import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.multiRide.response.MultiRidePriceStepResponseDTO

/**
 * Price per charge when buying min to max charges; a null max has no upper limit.
 */
data class MultiRidePriceStep(
    val min: Int,
    val max: Int?,
    val price: PriceWithCurrency,
) {
    constructor(dto: MultiRidePriceStepResponseDTO) : this(dto.min, dto.max, PriceWithCurrency(dto.pricePerClip))
}

/*
 * Serializable price step: min is required, max may be null, plus a price per clip.
 */
package dk.telnerex.services.multiRide.response

import dk.telnerex.services.shared.response.PriceWithCurrencyDTO

import kotlinx.serialization.Serializable

@Serializable
data class MultiRidePriceStepResponseDTO(
    val max: Int?,
    val min: Int,
    val pricePerClip: PriceWithCurrencyDTO
)

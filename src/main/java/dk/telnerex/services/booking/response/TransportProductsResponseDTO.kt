/*
 * Serializable response listing transport products, with the weight rules for the goods and a flag
 * for whether notes are available.
 */
package dk.telnerex.services.booking.response

import dk.telnerex.services.booking.response.product.ProductResponseDTO
import dk.telnerex.services.booking.response.product.ProductResponseDTOSerializer
import kotlinx.serialization.Serializable

/**
 * Each element of products is encoded and decoded by ProductResponseDTOSerializer, through the
 * annotation on the list's type argument.
 */
@Serializable
data class TransportProductsResponseDTO(
    val goods: GoodsResponseDTO,
    val isNotesAvailable: Boolean,
    val products: List<@Serializable(with = ProductResponseDTOSerializer::class) ProductResponseDTO>
) {
    @Serializable
    data class GoodsResponseDTO(
        val isWeightRequired: Boolean,
        val maxWeight: Double
    )
}

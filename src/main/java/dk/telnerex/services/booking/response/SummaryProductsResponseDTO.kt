package dk.telnerex.services.booking.response

import dk.telnerex.services.booking.response.product.ProductResponseDTO
import dk.telnerex.services.booking.response.product.ProductResponseDTOSerializer
import kotlinx.serialization.Serializable

/**
 * Products offered on the booking summary, per direction; returnProducts is null for a one-way trip.
 */
@Serializable
data class SummaryProductsResponseDTO(
    val outboundProducts: List<@Serializable(with = ProductResponseDTOSerializer::class) ProductResponseDTO>?,
    val returnProducts: List<@Serializable(with = ProductResponseDTOSerializer::class) ProductResponseDTO>? = null,
)

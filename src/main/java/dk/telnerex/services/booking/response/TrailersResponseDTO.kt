/*
 * Serializable response body that wraps a list of trailer products under a single trailers key.
 */
package dk.telnerex.services.booking.response

import dk.telnerex.services.booking.response.product.ProductTrailerResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class TrailersResponseDTO (
    val trailers: List<ProductTrailerResponseDTO>
)

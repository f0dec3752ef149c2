/*
 * Response shape for a product shown with an image URL, which may be null, alongside the shared
 * input type.
 */
package dk.telnerex.services.booking.response.product.presentation

import dk.telnerex.services.booking.response.ProductInputTypeResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class ImageProductPresentationResponseDTO(
    val imageUrl: String?,
    override val inputType: ProductInputTypeResponseDTO
) : ProductPresentationResponseDTO()

/*
 * Response shape for a product shown with an image, a numeric input, and singular and plural
 * labels for the counted unit.
 */
package dk.telnerex.services.booking.response.product.presentation

import dk.telnerex.services.booking.response.ProductInputTypeResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class ImageNumericProductPresentationResponseDTO(
    val imageUrl: String,
    val singularLabel: String,
    val pluralLabel: String,
    override val inputType: ProductInputTypeResponseDTO
) : ProductPresentationResponseDTO()

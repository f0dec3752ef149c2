/*
 * A serializable product presentation variant that supplies only the input type its parent type
 * requires.
 */
package dk.telnerex.services.booking.response.product.presentation

import dk.telnerex.services.booking.response.ProductInputTypeResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class TextProductPresentationResponseDTO(
    override val inputType: ProductInputTypeResponseDTO
): ProductPresentationResponseDTO()

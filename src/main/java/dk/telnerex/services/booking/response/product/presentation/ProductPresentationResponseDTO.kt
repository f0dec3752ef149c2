/*
 * Sealed base of the product presentation responses; each variant carries an input type, and JSON
 * decoding goes through the custom content-based serializer.
 */
package dk.telnerex.services.booking.response.product.presentation

import dk.telnerex.services.booking.response.ProductInputTypeResponseDTO
import kotlinx.serialization.Serializable

@Serializable(with = ProductPresentationResponseDTOSerializer::class)
sealed class ProductPresentationResponseDTO {
    abstract val inputType: ProductInputTypeResponseDTO
}

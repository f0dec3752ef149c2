/*
 * Describes how a product is shown and picked, converted from presentation DTOs.
 * ProductPresentation(dto) picks a text, image or image-with-labels variant by DTO type, and each
 * variant carries a ProductInputType mapped from the DTO's input type. Product reads inputType to
 * decide whether to show a count, and reads the image variants for its imageUrl.
 */
package dk.telnerex.model.booking.product.presentation

import dk.telnerex.services.booking.response.ProductInputTypeResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ImageNumericProductPresentationResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ImageProductPresentationResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTO
import dk.telnerex.services.booking.response.product.presentation.TextProductPresentationResponseDTO

/**
 * How a product is shown; inputType says whether it is picked with a checkbox or a quantity.
 */
sealed class ProductPresentation {
    abstract val inputType: ProductInputType

    companion object {
        /**
         * There is no else branch, so a new presentation DTO subtype must be mapped here before
         * this compiles.
         */
        operator fun invoke(dto: ProductPresentationResponseDTO): ProductPresentation = when (dto) {
            is TextProductPresentationResponseDTO -> TextProductPresentation(ProductInputType(dto.inputType))
            is ImageProductPresentationResponseDTO -> ImageProductPresentation(dto.imageUrl, ProductInputType(dto.inputType))
            is ImageNumericProductPresentationResponseDTO -> ImageNumericProductPresentation(
                dto.imageUrl,
                dto.singularLabel,
                dto.pluralLabel,
                ProductInputType(dto.inputType),
            )
        }
    }
}

/**
 * Text-only presentation with no image, so Product.imageUrl gives an empty string for it.
 */
data class TextProductPresentation(
    override val inputType: ProductInputType,
) : ProductPresentation()

/**
 * imageUrl may be null here, unlike in ImageNumericProductPresentation.
 */
data class ImageProductPresentation(
    val imageUrl: String?,
    override val inputType: ProductInputType,
) : ProductPresentation()

/**
 * The labels name one unit and several units, e.g. "bunk" and "bunks".
 */
data class ImageNumericProductPresentation(
    val imageUrl: String,
    val singularLabel: String,
    val pluralLabel: String,
    override val inputType: ProductInputType,
) : ProductPresentation()

enum class ProductInputType {
    Checkbox,
    Quantity,
    ;

    companion object {
        /**
         * Maps each DTO constant to the constant of the same name; a new DTO constant needs a
         * branch here.
         */
        operator fun invoke(dto: ProductInputTypeResponseDTO): ProductInputType = when (dto) {
            ProductInputTypeResponseDTO.Checkbox -> Checkbox
            ProductInputTypeResponseDTO.Quantity -> Quantity
        }
    }
}

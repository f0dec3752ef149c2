package dk.telnerex.services.booking.response.product

import dk.telnerex.services.booking.response.ProductTypeResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTO
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable

/**
 * The subtype is picked from the JSON "$type" field by ProductResponseDTOSerializer.
 */
@Serializable(with = ProductResponseDTOSerializer::class)
sealed class ProductResponseDTO {
    abstract val id: String
    abstract val name: String
    abstract val price: PriceWithCurrencyDTO
    abstract val originalPrice: PriceWithCurrencyDTO?
    abstract val quantity: Int
    abstract val disabled: Boolean
    abstract val presentation: ProductPresentationResponseDTO
    abstract val productType: ProductTypeResponseDTO
}

/**
 * The "$type" values of product objects; an unknown value gives null.
 */
enum class ProductResponseType {
    Trailer,
    Bike,
    Extra,
    Quantity,
    ;

    companion object {
        operator fun invoke(type: String?): ProductResponseType? = entries.firstOrNull { it.name == type }
    }
}

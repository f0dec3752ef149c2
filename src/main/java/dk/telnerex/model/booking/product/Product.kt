/*
 * Models bookable products as a sealed hierarchy built from response DTOs: Product(dto) picks the
 * subclass by DTO type, and each subclass constructor copies the DTO fields, wrapping price,
 * presentation and product type in domain types. Shared behaviour lives in Product: sum multiplies
 * the unit price by the chosen quantity, while showQuantity and imageUrl read the presentation.
 * Instances are immutable data classes. A new choice is made through copyQuantity, which leaves
 * originalQuantity and originalPrice as loaded.
 */
package dk.telnerex.model.booking.product

import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.product.presentation.ImageNumericProductPresentation
import dk.telnerex.model.booking.product.presentation.ImageProductPresentation
import dk.telnerex.model.booking.product.presentation.ProductInputType
import dk.telnerex.model.booking.product.presentation.ProductPresentation
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.product.ProductBikeResponseDTO
import dk.telnerex.services.booking.response.product.ProductExtraResponseDTO
import dk.telnerex.services.booking.response.product.ProductQuantityResponseDTO
import dk.telnerex.services.booking.response.product.ProductResponseDTO
import dk.telnerex.services.booking.response.product.ProductTrailerResponseDTO

/**
 * A product that can be added to a ticket. originalPrice and originalQuantity are what an edited
 * booking already holds; quantity is the current choice.
 */
sealed class Product : ISummaryProduct {
    abstract val id: String
    abstract override val name: String
    abstract override val price: PriceWithCurrency
    abstract val originalPrice: PriceWithCurrency?
    abstract override val quantity: Int
    abstract val originalQuantity: Int
    abstract val disabled: Boolean
    abstract val presentation: ProductPresentation
    abstract val productType: ProductType

    /**
     * Subclasses implement this with their data-class copy, so every other field, originalQuantity
     * included, is kept.
     */
    abstract fun copyQuantity(quantity: Int): Product

    /**
     * Multiplies only the value and keeps the rest of the price. A unit value of 50 with quantity
     * 3 gives 150 in the same currency, and quantity 0 gives 0.
     */
    override fun sum(): PriceWithCurrency = price.copy(value = price.value * quantity)

    /**
     * Checkbox products return false, so only quantity-type products show a count.
     */
    override fun showQuantity(): Boolean = presentation.inputType == ProductInputType.Quantity

    /**
     * Only the two image presentations carry a URL. A text presentation, or an
     * ImageProductPresentation with a null URL, yields an empty string.
     */
    override val imageUrl: String
        get() = when (val p = presentation) {
            is ImageProductPresentation -> p.imageUrl
            is ImageNumericProductPresentation -> p.imageUrl
            else -> null
        } ?: ""

    companion object {
        /**
         * There is no else branch, so a new DTO subtype must get a branch here before this
         * compiles.
         */
        operator fun invoke(dto: ProductResponseDTO): Product = when (dto) {
            is ProductQuantityResponseDTO -> QuantityProduct(dto)
            is ProductExtraResponseDTO -> ExtraProduct(dto)
            is ProductBikeResponseDTO -> BikeProduct(dto)
            is ProductTrailerResponseDTO -> TrailerProduct(dto)
        }
    }
}

/**
 * Plain quantity product, with the same fields and DTO mapping as ExtraProduct but without the
 * description.
 */
data class QuantityProduct(
    override val id: String,
    override val name: String,
    override val price: PriceWithCurrency,
    override val originalPrice: PriceWithCurrency?,
    override val quantity: Int,
    override val originalQuantity: Int,
    override val disabled: Boolean,
    override val presentation: ProductPresentation,
    override val productType: ProductType,
    override val maxQuantity: Int,
    override val minFirstStep: Int,
) : Product(), IQuantityProduct {
    constructor(dto: ProductQuantityResponseDTO) : this(
        dto.id,
        dto.name,
        PriceWithCurrency(dto.price),
        dto.originalPrice?.let { PriceWithCurrency(it) },
        dto.quantity,
        dto.quantity,
        dto.disabled,
        ProductPresentation(dto.presentation),
        ProductType(dto.productType),
        dto.maxQuantity,
        dto.minFirstStep,
    )

    override fun copyQuantity(quantity: Int) = copy(quantity = quantity)
}

/**
 * Bike product whose fields and DTO mapping match QuantityProduct; only the DTO type differs.
 */
data class BikeProduct(
    override val id: String,
    override val name: String,
    override val price: PriceWithCurrency,
    override val originalPrice: PriceWithCurrency?,
    override val quantity: Int,
    override val originalQuantity: Int,
    override val disabled: Boolean,
    override val presentation: ProductPresentation,
    override val productType: ProductType,
    override val maxQuantity: Int,
    override val minFirstStep: Int,
) : Product(), IQuantityProduct {
    constructor(dto: ProductBikeResponseDTO) : this(
        dto.id,
        dto.name,
        PriceWithCurrency(dto.price),
        dto.originalPrice?.let { PriceWithCurrency(it) },
        dto.quantity,
        dto.quantity,
        dto.disabled,
        ProductPresentation(dto.presentation),
        ProductType(dto.productType),
        dto.maxQuantity,
        dto.minFirstStep,
    )

    override fun copyQuantity(quantity: Int) = copy(quantity = quantity)
}

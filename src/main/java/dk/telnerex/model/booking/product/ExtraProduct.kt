/*
 * A product with a free-text description, built from its DTO and changed only through
 * copyQuantity. As an IQuantityProduct it carries maxQuantity and minFirstStep, which the trailer
 * product lacks.
 */
package dk.telnerex.model.booking.product

import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.product.presentation.ProductPresentation
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.product.ProductExtraResponseDTO

/**
 * A quantity product with a description shown under its name.
 */
data class ExtraProduct(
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
    val description: String,
) : Product(), IQuantityProduct {
    /**
     * dto.quantity fills both quantity and originalQuantity, so a freshly loaded product starts
     * unchanged, and only quantity moves afterwards.
     */
    constructor(dto: ProductExtraResponseDTO) : this(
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
        dto.description,
    )

    /**
     * Returns a new instance with only quantity replaced; originalQuantity and originalPrice stay
     * as loaded.
     */
    override fun copyQuantity(quantity: Int) = copy(quantity = quantity)
}

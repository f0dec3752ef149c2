/*
 * A trailer product built from its DTO, with size limits and a sort position in place of quantity
 * bounds. It is a Product but not an IQuantityProduct, so it has no maxQuantity or minFirstStep.
 */
package dk.telnerex.model.booking.product

import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.product.presentation.ProductPresentation
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.product.ProductTrailerResponseDTO

/**
 * A trailer that can be taken along; sizes are in metres, sortOrder orders the trailer list.
 */
data class TrailerProduct(
    override val id: String,
    override val name: String,
    override val price: PriceWithCurrency,
    override val originalPrice: PriceWithCurrency?,
    override val quantity: Int,
    override val originalQuantity: Int,
    override val disabled: Boolean,
    override val presentation: ProductPresentation,
    override val productType: ProductType,
    val maxHeight: Double,
    val maxLength: Double,
    val sortOrder: Int,
) : Product() {
    /**
     * As in the other products, dto.quantity fills both quantity and originalQuantity, so the
     * trailer starts unchanged.
     */
    constructor(dto: ProductTrailerResponseDTO) : this(
        dto.id,
        dto.name,
        PriceWithCurrency(dto.price),
        dto.originalPrice?.let { PriceWithCurrency(it) },
        dto.quantity,
        dto.quantity,
        dto.disabled,
        ProductPresentation(dto.presentation),
        ProductType(dto.productType),
        dto.maxHeight,
        dto.maxLength,
        dto.sortOrder,
    )

    /**
     * Copies with only quantity replaced; the size limits, sortOrder and original values stay as
     * loaded.
     */
    override fun copyQuantity(quantity: Int) = copy(quantity = quantity)
}

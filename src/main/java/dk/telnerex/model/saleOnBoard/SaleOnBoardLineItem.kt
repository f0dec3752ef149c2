/*
 * Models one cart line of an on-board sale, which kotlinx can serialize. The product-only
 * constructor seeds a default line, description joins variant and add-on names, and totalPrice
 * multiplies the unit price by quantity.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.shared.PriceWithCurrency
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class SaleOnBoardLineItem(
    val id: String = UUID.randomUUID().toString(),
    val product: SaleOnBoardProduct,
    val unitPrice: PriceWithCurrency,
    var quantity: Int,
    var variant: SaleOnBoardVariant?,
    var addOns: List<SaleOnBoardProductAddOnOption>,
) {
    /**
     * Starts at quantity 1 with no add-ons and the first listed variant, or null when the product
     * has none.
     */
    constructor(product: SaleOnBoardProduct) : this(
        product = product,
        unitPrice = product.price,
        quantity = 1,
        variant = product.variants?.let { vs ->
            vs.variants?.firstOrNull()
        },
        addOns = listOf()
    )

    fun description(): String? {
        val result: StringBuilder = StringBuilder()
        variant?.let {
            result.append(it.name)
        }
        // The emptiness check keeps a leading comma off when no variant name precedes, so Large
        // plus Milk gives "Large, Milk".
        addOns.forEach { option ->
            if (result.isNotEmpty()) {
                result.append(", ")
            }
            result.append(option.name)
        }
        return result.toString().nullIfEmpty()
    }

    fun totalPrice(): PriceWithCurrency {
        // Copying keeps the currency; a value of 50 at quantity 2 gives 100.
        return unitPrice.copy(value = unitPrice.value * quantity)
    }

    companion object {
        val mock = SaleOnBoardLineItem(
            product = SaleOnBoardProduct.mock1,
            unitPrice = PriceWithCurrency.mock(50),
            quantity = 2,
            variant = SaleOnBoardVariant.mock1,
            addOns = listOf(SaleOnBoardProductAddOnOption.mock1),
        )
    }
}

/*
 * Serializable menu product built from its DTO: the price is wrapped in PriceWithCurrency, the
 * variants are gathered under their title, and the add-ons are converted one by one. The companion
 * holds one fixed instance, mock1, built from the mock1 values of the variant and add-on option
 * classes.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SaleOnBoardProduct(
    val id: String,
    val name: String,
    val description: String?,
    val price: PriceWithCurrency,
    val squareImageUrl: String?,
    val isSoldOut: Boolean,
    val variants: Variants?,
    val addOns: List<SaleOnBoardProductAddOn>,
) {
    /**
     * When the DTO has no variant group, variants is null. When it has one, its title is kept and
     * each entry becomes a SaleOnBoardVariant, so the inner list built here is never null.
     */
    constructor(dto: MenuResponseDTO.ProductResponseDTO) : this(
        id = dto.id,
        name = dto.name,
        description = dto.description,
        price = PriceWithCurrency(dto.price),
        squareImageUrl = dto.squareImageUrl,
        isSoldOut = dto.isSoldOut,
        variants = dto.variants?.let { Variants(it.title, it.variants.map(::SaleOnBoardVariant)) },
        addOns = dto.addOns.map(::SaleOnBoardProductAddOn),
    )

    /**
     * The variants to choose one from, under a common title.
     */
    @Serializable
    data class Variants(val title: String, val variants: List<SaleOnBoardVariant>?)

    companion object {
        val mock1 = SaleOnBoardProduct(
            id = "1",
            name = "Burger",
            description = "Beef burger with fries",
            price = PriceWithCurrency.mock(50),
            squareImageUrl = null,
            isSoldOut = false,
            variants = Variants("Size", listOf(SaleOnBoardVariant.mock1)),
            addOns = listOf(SaleOnBoardProductAddOn("1", "Extras", listOf(SaleOnBoardProductAddOnOption.mock1))),
        )
    }
}

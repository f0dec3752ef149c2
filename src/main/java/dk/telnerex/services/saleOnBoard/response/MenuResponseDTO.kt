/*
 * The JSON for a departure's menu as nested data classes. Categories hold products; a product may
 * have one group of variants and a list of add-ons, and each add-on has priced options. Every
 * price is a PriceWithCurrencyDTO.
 */
package dk.telnerex.services.saleOnBoard.response

import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The menu of the store on board a departure; crossSale names products offered in the basket.
 */
@Serializable
data class MenuResponseDTO(
    val store: StoreResponseDTO,
    val categories: List<CategoryResponseDTO>,
    val crossSale: List<CrossSaleResponseDTO>,
) {
    @Serializable
    data class StoreResponseDTO(
        val id: String,
        @SerialName("storeNo")
        val storeNumber: String,
        val location: String,
        val iconUrl: String?,
    )

    @Serializable
    data class CategoryResponseDTO(val id: String, val name: String, val products: List<ProductResponseDTO>)

    @Serializable
    data class ProductResponseDTO(
        val id: String,
        val name: String,
        val description: String?,
        val price: PriceWithCurrencyDTO,
        val squareImageUrl: String?,
        val isSoldOut: Boolean,
        val variants: VariantsResponseDTO?,
        val addOns: List<AddOnResponseDTO>,
    )

    /**
     * title heads the group and variants holds its choices; the product's variants field may be
     * null.
     */
    @Serializable
    data class VariantsResponseDTO(val title: String, val variants: List<VariantResponseDTO>)

    @Serializable
    data class VariantResponseDTO(val id: String, val name: String)

    /**
     * An add-on is a titled group whose options each carry their own price.
     */
    @Serializable
    data class AddOnResponseDTO(val id: String, val title: String, val options: List<AddOnOptionResponseDTO>)

    @Serializable
    data class AddOnOptionResponseDTO(val id: String, val name: String, val price: PriceWithCurrencyDTO)

    /**
     * Points at a product by productId and carries its own name and price.
     */
    @Serializable
    data class CrossSaleResponseDTO(val productId: String, val name: String, val price: PriceWithCurrencyDTO)
}

/*
 * Serializable add-on option whose DTO price is wrapped in PriceWithCurrency. The companion holds
 * one fixed instance with a price built by PriceWithCurrency.mock(10).
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SaleOnBoardProductAddOnOption(
    val id: String,
    val name: String,
    val price: PriceWithCurrency,
) {
    constructor(dto: MenuResponseDTO.AddOnOptionResponseDTO) : this(dto.id, dto.name, PriceWithCurrency(dto.price))

    companion object {
        val mock1 = SaleOnBoardProductAddOnOption("1", "Extra cheese", PriceWithCurrency.mock(10))
    }
}

/*
 * Serializable add-on group of a menu product, built from its DTO with each option converted to a
 * SaleOnBoardProductAddOnOption.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SaleOnBoardProductAddOn(
    val id: String,
    val title: String,
    val options: List<SaleOnBoardProductAddOnOption>,
) {
    constructor(dto: MenuResponseDTO.AddOnResponseDTO) : this(dto.id, dto.title, dto.options.map(::SaleOnBoardProductAddOnOption))
}

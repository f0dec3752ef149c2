/*
 * Menu category built from its DTO, with every product converted through the SaleOnBoardProduct
 * constructor.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO

data class SaleOnBoardCategory(
    val id: String,
    val name: String,
    val products: List<SaleOnBoardProduct>,
) {
    constructor(dto: MenuResponseDTO.CategoryResponseDTO) : this(dto.id, dto.name, dto.products.map(::SaleOnBoardProduct))
}

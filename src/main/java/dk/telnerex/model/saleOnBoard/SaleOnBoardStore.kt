package dk.telnerex.model.saleOnBoard

import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO

/**
 * The shop on board where an order is picked up.
 */
data class SaleOnBoardStore(
    val id: String,
    val storeNumber: String,
    val storeLocation: String,
    val iconUrl: String?,
) {
    constructor(dto: MenuResponseDTO.StoreResponseDTO) : this(dto.id, dto.storeNumber, dto.location, dto.iconUrl)
}

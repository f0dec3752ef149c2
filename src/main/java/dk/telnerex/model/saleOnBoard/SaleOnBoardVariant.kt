/*
 * Serializable variant of a menu product holding only an id and a name, built from its DTO; mock1
 * is one fixed instance.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SaleOnBoardVariant(val id: String, val name: String) {
    constructor(dto: MenuResponseDTO.VariantResponseDTO) : this(dto.id, dto.name)

    companion object {
        val mock1 = SaleOnBoardVariant("1", "Large")
    }
}

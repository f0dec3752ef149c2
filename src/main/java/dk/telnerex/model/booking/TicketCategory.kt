/*
 * Holds a ticket category with its display name and type. Each type carries a fixed color, which
 * the category exposes through color.
 */
package dk.telnerex.model.booking

import androidx.compose.ui.graphics.Color
import dk.telnerex.services.booking.response.booking.BookingResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class TicketCategory(
    val name: String,
    val type: TicketCategoryType,
) {
    /**
     * The response id is mapped through TicketCategoryType, so an unknown id becomes Standard.
     */
    constructor(dto: BookingResponseDTO.TicketCategoryResponseDTO) : this(dto.name, TicketCategoryType(dto.id))

    val color: Color
        get() = type.color
}

/**
 * Matching by id ignores case, so "flex" and "FLEX" both give Flex. Renaming an entry changes
 * which ids match it.
 */
enum class TicketCategoryType(val color: Color) {
    Standard(Color(0xFF0A6EBD)),
    Flex(Color(0xFF2FA36B)),
    BlueClass(Color(0xFF0B2A5B)),
    Commuter(Color(0xFFF2A900)),
    MultiRide(Color(0xFF8E44AD)),
    ;

    companion object {
        /**
         * Maps a category id from the backend; an unknown id counts as Standard.
         */
        operator fun invoke(id: String): TicketCategoryType = entries.firstOrNull { it.name.equals(id, ignoreCase = true) } ?: Standard
    }
}

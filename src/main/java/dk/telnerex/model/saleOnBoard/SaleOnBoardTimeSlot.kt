/*
 * Pickup time slot converted from its DTO, with a toString that shows the time span.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.services.saleOnBoard.response.TimeSlotsResponseDTO
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

data class SaleOnBoardTimeSlot(
    val id: Int,
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val fullyBooked: Boolean,
) {
    constructor(dto: TimeSlotsResponseDTO.TimeSlotResponseDTO) : this(dto.id, dto.startDateTime, dto.endDateTime, dto.fullyBooked)

    /**
     * The time span as shown to the user, e.g. "12:00 - 12:15".
     */
    override fun toString(): String {
        // The HH:mm pattern uses the 24-hour clock and drops the date, so a slot from 13:05 to
        // 13:20 prints "13:05 - 13:20" on any day.
        val format = DateTimeFormatter.ofPattern("HH:mm")
        return "${startDateTime.format(format)} - ${endDateTime.format(format)}"
    }
}

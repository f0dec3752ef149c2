/*
 * Models a serializable response that lists each store's bookable time slots, with slot start and
 * end times handled by LocalDateTimeRetailItsSerializer.
 */
package dk.telnerex.services.saleOnBoard.response

import dk.telnerex.services.helpers.serializers.LocalDateTimeRetailItsSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

@Serializable
data class TimeSlotsResponseDTO(
    val stores: List<StoreTimeSlotsResponseDTO>
) {

    /**
     * The JSON key storeNo maps to storeNumber, while id and timeSlots keep their property names.
     */
    @Serializable
    data class StoreTimeSlotsResponseDTO(
        val id: String,
        @SerialName("storeNo")
        val storeNumber: String,
        val timeSlots: List<TimeSlotResponseDTO>
    )

    /**
     * Both date-time fields name an explicit serializer because kotlinx.serialization has no
     * built-in one for threeten's LocalDateTime.
     */
    @Serializable
    data class TimeSlotResponseDTO(
        val id: Int,
        @Serializable(with = LocalDateTimeRetailItsSerializer::class)
        val endDateTime: LocalDateTime,
        val fullyBooked: Boolean,
        val occupancyRate: Int,
        @Serializable(with = LocalDateTimeRetailItsSerializer::class)
        val startDateTime: LocalDateTime
    )
}

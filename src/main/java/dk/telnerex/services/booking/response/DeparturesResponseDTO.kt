/*
 * Departure search result grouped by day: each DayDeparturesResponseDTO holds a date, a timetable
 * status and that day's departures. Each departure lists the tickets that can be chosen and the
 * unit prices of its products. Optional departure fields become null, false or an empty list when
 * their keys are missing from the JSON. The timetable status and the product type arrive as
 * numbers and are decoded by IntToEnumSerializer.
 */
package dk.telnerex.services.booking.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.helpers.serializers.LocalTimeSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import dk.telnerex.services.shared.response.RouteTypeResponseDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * The top level holds only the list of days; an empty list decodes without error.
 */
@Serializable
data class DeparturesResponseDTO(
    val days: List<DayDeparturesResponseDTO>,
) {
    /**
     * A day decodes only if timeTableStatus is one of the four known numbers; any other number
     * throws SerializationException and aborts the whole response.
     */
    @Serializable
    data class DayDeparturesResponseDTO(
        @Serializable(with = LocalDateWithTimeSerializer::class)
        val date: LocalDate,
        val timeTableStatus: TimeTableStatusResponseDTO,
        val departures: List<DepartureResponseDTO>,
    )

    /**
     * Also used for the departure of a booked ticket, which has no tickets to choose from.
     */
    @Serializable
    data class DepartureResponseDTO(
        val id: String,
        @Serializable(with = LocalDateWithTimeSerializer::class)
        val date: LocalDate,
        @Serializable(with = LocalTimeSerializer::class)
        val departureTime: LocalTime,
        @Serializable(with = LocalTimeSerializer::class)
        val arrivalTime: LocalTime,
        val departureHarborName: String,
        val arrivalHarborName: String,
        val routeType: RouteTypeResponseDTO,
        val description: String? = null,
        val promoInfo: String? = null,
        val soldOut: Boolean = false,
        val cancelled: Boolean = false,
        val soldOutReason: String? = null,
        val tickets: List<DepartureTicketResponseDTO> = emptyList(),
        val productPrices: List<ProductPriceResponseDTO> = emptyList(),
    )

    /**
     * A ticket paid with a multi-ride card has charges; otherwise price is what it costs.
     */
    @Serializable
    data class DepartureTicketResponseDTO(
        val carId: String,
        val name: String,
        val description: String? = null,
        val price: PriceWithCurrencyDTO,
        val charges: Int? = null,
        val changeFee: PriceWithCurrencyDTO,
    )

    /**
     * productType needs no field annotation because ProductTypeResponseDTO carries its serializer
     * at class level.
     */
    @Serializable
    data class ProductPriceResponseDTO(
        val productId: String,
        val productType: ProductTypeResponseDTO,
        val unitPrice: PriceWithCurrencyDTO,
    )

    /**
     * Sent as 0 to 3; IntToEnumSerializer maps the number back to a constant by rawValue.
     */
    @Serializable(with = TimeTableStatusResponseDTO.Serializer::class)
    enum class TimeTableStatusResponseDTO(override val rawValue: Int) : SerializableEnum {
        Available(0),
        AvailableLaterDate(1),
        NotAvailableForEdit(2),
        NotReleased(3),
        ;

        object Serializer : IntToEnumSerializer<TimeTableStatusResponseDTO>(TimeTableStatusResponseDTO::class.java)
    }
}

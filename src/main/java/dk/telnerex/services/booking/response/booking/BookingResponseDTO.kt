/*
 * Full booking as returned for viewing or changing it: order totals, refund figures, customer,
 * payment info and one BookingTicketResponseDTO holding the departure, passengers, products and
 * change window. The nested enums are sent as numbers through IntToEnumSerializer, so an unlisted
 * number fails decoding of the whole booking. Fields with a default may be missing from the JSON;
 * fields without one, even nullable ones, must be present.
 */
package dk.telnerex.services.booking.response.booking

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.booking.response.DeparturesResponseDTO
import dk.telnerex.services.booking.response.ProductTypeResponseDTO
import dk.telnerex.services.booking.response.product.ProductResponseDTO
import dk.telnerex.services.booking.response.product.ProductResponseDTOSerializer
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import dk.telnerex.services.shared.response.TransportResponseDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * orderTotalCharges is set when the booking was paid with multi-ride charges. barcodes are the
 * booking's own barcodes besides its ticket barcode, such as lounge access or its food.
 */
@Serializable
data class BookingResponseDTO(
    val reservationNumber: String,
    val phone: String,
    val orderTotal: PriceWithCurrencyDTO,
    val orderTotalCharges: Int? = null,
    val refundAmount: PriceWithCurrencyDTO? = null,
    val refundFee: PriceWithCurrencyDTO? = null,
    val canChange: Boolean,
    val isActive: Boolean,
    val isCheckedIn: Boolean,
    val barcode: String,
    val customer: CustomerInfoResponseDTO,
    val authenticationInfo: AuthenticationInfoResponseDTO? = null,
    val multiRideInfo: MultiRideInfoResponseDTO? = null,
    val ticket: BookingTicketResponseDTO,
    val barcodes: List<BarcodeResponseDTO> = emptyList(),
) {
    /** quantity is how many of the booking's products the barcode covers (lounge: persons). */
    @Serializable
    data class BarcodeResponseDTO(
        val barcode: String,
        val type: BarcodeTypeResponseDTO,
        val quantity: Int,
    )

    /**
     * Reuses DeparturesResponseDTO.DepartureResponseDTO for the departure, so its tickets and
     * productPrices keys may be missing and decode as empty lists. Each element of products and
     * transportProducts is decoded by ProductResponseDTOSerializer, which picks the concrete
     * subtype.
     */
    @Serializable
    data class BookingTicketResponseDTO(
        val departure: DeparturesResponseDTO.DepartureResponseDTO,
        val transport: TransportResponseDTO,
        val carId: String,
        val ticketCategory: TicketCategoryResponseDTO,
        val passengers: PassengersResponseDTO,
        val products: List<@Serializable(with = ProductResponseDTOSerializer::class) ProductResponseDTO>,
        val transportProducts: List<@Serializable(with = ProductResponseDTOSerializer::class) ProductResponseDTO>,
        val ticketPrice: PriceWithCurrencyDTO,
        val ticketCharges: Int? = null,
        val cargoInfo: CargoInfoResponseDTO? = null,
        val availableProductTypes: List<ProductTypeResponseDTO>,
        val editInfo: EditInfoResponseDTO? = null,
    )

    /**
     * Also embedded in BookingHeaderResponseDTO.
     */
    @Serializable
    data class TicketCategoryResponseDTO(
        val id: String,
        val name: String,
    )

    /**
     * The three counts arrive separately from the passengers list; nothing in this class derives
     * one from the other.
     */
    @Serializable
    data class PassengersResponseDTO(
        val adultCount: Int,
        val childCount: Int,
        val infantCount: Int,
        val passengers: List<PassengerResponseDTO>,
    )

    /**
     * gender and nationality may be absent from the JSON and then become null.
     */
    @Serializable
    data class PassengerResponseDTO(
        val id: String,
        val firstName: String,
        val lastName: String,
        val gender: GenderDTO? = null,
        @Serializable(with = LocalDateWithTimeSerializer::class)
        val birthDate: LocalDate,
        val nationality: String? = null,
        val ageGroup: AgeGroupResponseDTO,
    )

    /**
     * All four fields are nullable but have no default, so each key must appear in the JSON, if
     * only as null.
     */
    @Serializable
    data class CargoInfoResponseDTO(
        val totalWeight: Double?,
        val note1: String?,
        val note2: String?,
        val note3: String?,
    )

    /**
     * Either bound of the change window may be null, yet both keys are required.
     */
    @Serializable
    data class EditInfoResponseDTO(
        @Serializable(with = LocalDateWithTimeSerializer::class)
        val canChangeFrom: LocalDate?,
        @Serializable(with = LocalDateWithTimeSerializer::class)
        val canChangeUntil: LocalDate?,
    )

    /**
     * Same fields as CreateBookingRequestParameters.CustomerRequestDTO, kept as a separate
     * response type.
     */
    @Serializable
    data class CustomerInfoResponseDTO(
        val phoneNumberPrefix: String,
        val phoneNumber: String,
        val email: String,
        val postalCode: String,
    )

    @Serializable
    data class AuthenticationInfoResponseDTO(
        val commuteAgreement: CommuteAgreementResponseDTO,
    )

    /**
     * agreementId may be null even when the surrounding AuthenticationInfoResponseDTO is present.
     */
    @Serializable
    data class CommuteAgreementResponseDTO(
        val agreementId: String?,
    )

    @Serializable
    data class MultiRideInfoResponseDTO(
        val cardNumber: String,
        val numberOfCharges: Int,
    )

    /**
     * seatReservationId and the seat ids are Ints, unlike the String ids used for bookings and
     * passengers.
     */
    @Serializable
    data class SeatReservationDTO(
        val seatReservationId: Int,
        val seats: List<SeatDTO>,
    )

    /**
     * price is a plain Double with no currency, unlike the PriceWithCurrencyDTO fields elsewhere
     * in the booking.
     */
    @Serializable
    data class SeatDTO(
        val id: Int,
        val price: Double,
        val text: String,
        val sectionName: String,
        val type: SeatTypeDTO,
    )

    /**
     * Seat states are sent as 0 to 5; decoding any other number throws SerializationException.
     */
    @Serializable(with = SeatTypeDTO.Serializer::class)
    enum class SeatTypeDTO(override val rawValue: Int) : SerializableEnum {
        Available(0),
        Occupied(1),
        NotAvailable(2),
        Window(3),
        Chosen(4),
        Undefined(5),
        ;

        object Serializer : IntToEnumSerializer<SeatTypeDTO>(SeatTypeDTO::class.java)
    }

    /**
     * Sent as 0 (None), 1 (Route) or 2 (Departure) through its Serializer object.
     */
    @Serializable(with = AvailabilityResponseDTO.Serializer::class)
    enum class AvailabilityResponseDTO(override val rawValue: Int) : SerializableEnum {
        None(0),
        Route(1),
        Departure(2),
        ;

        object Serializer : IntToEnumSerializer<AvailabilityResponseDTO>(AvailabilityResponseDTO::class.java)
    }

    /**
     * Type of a BarcodeResponseDTO, sent as 0 for Catering and 1 for Lounge.
     */
    @Serializable(with = BarcodeTypeResponseDTO.Serializer::class)
    enum class BarcodeTypeResponseDTO(override val rawValue: Int) : SerializableEnum {
        Catering(0),
        Lounge(1),
        ;

        object Serializer : IntToEnumSerializer<BarcodeTypeResponseDTO>(BarcodeTypeResponseDTO::class.java)
    }
}

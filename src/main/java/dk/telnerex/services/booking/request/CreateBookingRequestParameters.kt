/*
 * Request body for creating a booking or changing one, written as JSON by kotlinx.serialization.
 * The top object holds the customer, the trip options, the currency and the payment ids, plus one
 * BookingLegRequestDTO for each direction. Each leg lists its own passengers and products. No
 * field has a default value, so a null field is written out as JSON null rather than left out.
 */
package dk.telnerex.services.booking.request

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * A booking to create, or the new content of a booking being changed. returnLeg is null for a
 * one-way trip; the multi-ride card or commuter agreement pays the tickets when set.
 */
@Serializable
data class CreateBookingRequestParameters(
    val outbound: BookingLegRequestDTO,
    val returnLeg: BookingLegRequestDTO?,
    val customer: CustomerRequestDTO,
    val licensePlate: String?,
    val signUpForNewsletter: Boolean,
    val acceptMarketing: Boolean,
    val makeEarlyCheckIn: Boolean,
    val currency: CurrencyTypeDTO,
    val multiRideCardId: String?,
    val commuterAgreementId: String?,
) {
    /**
     * adultCount, childCount and infantCount are sent as given; nothing in this class checks them
     * against the size of passengers.
     */
    @Serializable
    data class BookingLegRequestDTO(
        val departureId: String,
        val carId: String,
        val transportId: String?,
        val adultCount: Int,
        val childCount: Int,
        val infantCount: Int,
        val passengers: List<PassengerRequestDTO>,
        val trailerId: String?,
        val products: List<ProductRequestDTO>,
    )

    /**
     * birthDate needs an explicit serializer because LocalDate has no built-in kotlinx serializer.
     */
    @Serializable
    data class PassengerRequestDTO(
        val firstName: String,
        val lastName: String,
        val gender: GenderDTO?,
        @Serializable(with = LocalDateWithTimeSerializer::class)
        val birthDate: LocalDate,
        val nationality: String?,
    )

    @Serializable
    data class ProductRequestDTO(
        val id: String,
        val quantity: Int,
    )

    @Serializable
    data class CustomerRequestDTO(
        val phoneNumberPrefix: String,
        val phoneNumber: String,
        val email: String,
        val postalCode: String,
    )
}

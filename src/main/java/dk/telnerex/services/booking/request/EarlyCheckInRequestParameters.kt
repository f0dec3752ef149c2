package dk.telnerex.services.booking.request

import kotlinx.serialization.Serializable

/**
 * The passengers who check in early and the licence plate of the vehicle (null when walking).
 */
@Serializable
data class EarlyCheckInRequestParameters(
    val passengers: List<CreateBookingRequestParameters.PassengerRequestDTO>,
    val licensePlate: String?,
)

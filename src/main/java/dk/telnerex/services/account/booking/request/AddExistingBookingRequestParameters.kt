/*
 * Carries a reservation number and phone number as a serializable request payload.
 */
package dk.telnerex.services.account.booking.request

import kotlinx.serialization.Serializable

@Serializable
data class AddExistingBookingRequestParameters(
  val reservationNumber: String,
  val phoneNumber: String,
)

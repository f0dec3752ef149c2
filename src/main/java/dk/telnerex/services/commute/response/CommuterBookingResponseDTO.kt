/*
 * Serializable booking record with an outbound ticket, an optional (nullable) inbound ticket, and
 * a flag for whether deletion is allowed.
 */
package dk.telnerex.services.commute.response

import kotlinx.serialization.Serializable

@Serializable
data class CommuterBookingResponseDTO(
	val deleteAllowed: Boolean,
	val outbound: CommuteTicketResponseDTO,
	val inbound: CommuteTicketResponseDTO?,
	val reservationNumber: String,
	val telephone: String
)

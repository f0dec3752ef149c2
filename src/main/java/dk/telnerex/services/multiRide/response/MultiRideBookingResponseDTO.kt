/*
 * Serializable booking record holding an outbound ticket and an optional return ticket.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MultiRideBookingResponseDTO(
    val id: String,
    val outbound: MultiRideBookingTicketResponseDTO,
    val phone: String,
    @SerialName("return")
    val inbound: MultiRideBookingTicketResponseDTO?,
)

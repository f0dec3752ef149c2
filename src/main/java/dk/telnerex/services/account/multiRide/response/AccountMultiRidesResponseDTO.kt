/*
 * Wraps a list of multi-ride entries that the serialized form carries under the key turkort.
 */
package dk.telnerex.services.account.multiRide.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountMultiRidesResponseDTO(
    @SerialName("turkort")
    val multiRides: List<AccountMultiRideResponseDTO>
)

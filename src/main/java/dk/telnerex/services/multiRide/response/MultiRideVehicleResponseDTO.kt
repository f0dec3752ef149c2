/*
 * Decodes one vehicle entry, reading the serialized keys nameId and plateId into name and
 * licensePlate.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MultiRideVehicleResponseDTO(
    @SerialName("nameId")
    val name: String,
    @SerialName("plateId")
    val licensePlate: String,
)

/*
 * Holds one transport option's size and weight limits as a serializable value, built from a
 * service DTO or taken from a fixed sample.
 */
package dk.telnerex.model.agreement.multiRide

import dk.telnerex.services.multiRide.response.MultiRideTransportDTO
import kotlinx.serialization.Serializable

@Serializable
data class MultiRideTransport(
    val transportId: String,
    val name: String,
    val maxHeightInMeters: Double,
    val maxLengthInMeters: Double,
    val maxWeight: Double,
    val icon: String,
) {
    companion object {
        /**
         * Fixed sample value, created once and shared through the companion.
         */
        val mock = MultiRideTransport(
            transportId = "10",
            name = "Bil",
            maxHeightInMeters = 2.95,
            maxLengthInMeters = 6.0,
            maxWeight = 3500.0,
            icon = "regularcar"
        )
    }

    /**
     * Copies the DTO field by field: id becomes transportId, and maxHeight and maxLength are
     * passed into the meter fields unconverted.
     */
    constructor(dto: MultiRideTransportDTO) :
            this(
                transportId = dto.id,
                name = dto.name,
                maxHeightInMeters = dto.maxHeight,
                maxLengthInMeters = dto.maxLength,
                maxWeight = dto.maxWeight,
                icon = dto.icon,
            )
}

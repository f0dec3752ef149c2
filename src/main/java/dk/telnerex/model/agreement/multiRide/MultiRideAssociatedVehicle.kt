/*
 * Holds the name and licence plate of a vehicle tied to a multi-ride card, copied from the vehicle
 * response.
 */
package dk.telnerex.model.agreement.multiRide

import dk.telnerex.services.multiRide.response.MultiRideVehicleResponseDTO

data class MultiRideAssociatedVehicle(
    val name: String,
    val licensePlate: String,
) {
    constructor(dto: MultiRideVehicleResponseDTO) : this(dto.name, dto.licensePlate)
}

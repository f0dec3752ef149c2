/*
 * Holds the result of looking up a licence plate. It is either NotFound, or Valid with the vehicle
 * data copied from the lookup response, and callers branch on the sealed type.
 */
package dk.telnerex.model.account

import dk.telnerex.services.account.vehicle.response.VehicleLicensePlateValidationDTO

sealed class LicensePlateValidation {
    /**
     * A single shared instance, so callers can test it with is or ==.
     */
    object NotFound : LicensePlateValidation()

    data class Valid(
        val licensePlate: String,
        val manufacturer: String,
        val model: String,
        val heightInMeters: Double?,
        val lengthInMeters: Double?,
    ) : LicensePlateValidation() {
        /**
         * Copies the response fields by position, so their order must match the primary
         * constructor.
         */
        constructor(dto: VehicleLicensePlateValidationDTO) : this(
            dto.licensePlate,
            dto.manufacturer,
            dto.model,
            dto.heightInMeters,
            dto.lengthInMeters,
        )
    }
}

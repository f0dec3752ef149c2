/*
 * Carries a single yes-or-no vehicle validation result for serialization.
 */
package dk.telnerex.services.account.vehicle.response

import kotlinx.serialization.Serializable

@Serializable
data class VehicleValidationDTO(
    val isValid: Boolean,
)

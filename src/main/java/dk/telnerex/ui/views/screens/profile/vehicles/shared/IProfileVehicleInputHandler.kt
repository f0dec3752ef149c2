/*
 * Defines the contract for a holder of the vehicle form's plate and name text, observed through a
 * StateFlow.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.shared

import kotlinx.coroutines.flow.StateFlow

interface IProfileVehicleInputHandler {
    val vehicleInput: StateFlow<InputState>

    fun updateLicensePlate(licensePlate: String)

    fun updateName(name: String)

    data class InputState(
        val licensePlate: String = "",
        val name: String = "",
    )
}

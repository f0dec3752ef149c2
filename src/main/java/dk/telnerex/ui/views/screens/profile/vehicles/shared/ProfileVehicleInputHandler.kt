/*
 * Keeps the vehicle form's text in one MutableStateFlow and replaces a single field per update.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ProfileVehicleInputHandler : IProfileVehicleInputHandler {
    private val _viewState = MutableStateFlow(IProfileVehicleInputHandler.InputState())
    override val vehicleInput: StateFlow<IProfileVehicleInputHandler.InputState> get() = _viewState

    override fun updateLicensePlate(licensePlate: String) {
        // update applies the change atomically, and copy keeps the other field, so a concurrent
        // name edit is not lost.
        _viewState.update { it.copy(licensePlate = licensePlate) }
    }

    override fun updateName(name: String) {
        _viewState.update { it.copy(name = name) }
    }
}

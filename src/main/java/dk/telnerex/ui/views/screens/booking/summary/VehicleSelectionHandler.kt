package dk.telnerex.ui.views.screens.booking.summary

import dk.telnerex.model.account.UserVehicle

/**
 * Passes a selected vehicle on to the view model, ignoring null selections.
 */
internal class VehicleSelectionHandler(
    private val viewModel: BookingSummaryViewModel
) {
    suspend fun onVehicleSelected(vehicle: UserVehicle?) {
        // A null selection returns early, leaving updateSelectedVehicle uncalled.
        if (vehicle == null) {
            return
        }
        viewModel.updateSelectedVehicle(vehicle)
    }
}

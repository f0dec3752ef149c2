/*
 * Suspending callback that stores a chosen vehicle as the view model's selection.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import dk.telnerex.model.account.UserVehicle

internal class EarlyCheckInVehicleSelector(private val viewModel: EarlyCheckInViewModel) :
    suspend (UserVehicle?) -> Unit {
    override suspend fun invoke(vehicle: UserVehicle?) {
        // A null vehicle is ignored, so the earlier selection stays.
        vehicle?.let { viewModel.updateSelectedVehicle(it) }
    }
}

/*
 * When invoked, opens the vehicle picker with the booking's car id, transport id and site.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import dk.telnerex.model.config.Site

internal class EarlyCheckInVehiclePickerAction(
    private val state: EarlyCheckInViewModel.ViewState,
    private val showVehiclePickerDialog: (carId: String, transportationId: String, Site) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The state is fixed at construction, so a null booking there makes every call do nothing.
        state.booking?.let {
            showVehiclePickerDialog(it.ticket.carId, it.ticket.transport.id, it.site)
        }
    }
}

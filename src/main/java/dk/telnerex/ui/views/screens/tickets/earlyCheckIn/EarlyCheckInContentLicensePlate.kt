package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.screens.booking.summary.BookingSummaryFormField
import dk.telnerex.ui.views.screens.booking.summary.LicensePlateSection

internal class EarlyCheckInContentLicensePlate(
    private val state: EarlyCheckInViewModel.ViewState,
    private val validator: FormValidator,
    private val showVehiclePickerDialog: () -> Unit,
    private val clearSelectedVehicle: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Shows the vehicle from the ViewState passed at construction. The callback lets the
        // section open the picker dialog. The section accepts no vehicle; early check-in needs one.
        LicensePlateSection(state.selectedVehicle, validator, state.booking?.ticket?.transport, showVehiclePickerDialog, clearSelectedVehicle)
        validator[BookingSummaryFormField.LicensePlate] = EarlyCheckInLicensePlateValidator.validateInput(state.selectedVehicle)
    }
}

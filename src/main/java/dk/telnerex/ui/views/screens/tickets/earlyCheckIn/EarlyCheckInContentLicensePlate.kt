package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.input.validation.FormValidator

private class EarlyCheckInContentLicensePlate(
    private val state: EarlyCheckInViewModel.ViewState,
    private val validator: FormValidator,
    private val showVehiclePickerDialog: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // Shows the vehicle from the ViewState passed at construction. The callback lets the
        // section open the picker dialog.
        LicensePlateSection(state.selectedVehicle, validator, showVehiclePickerDialog)
    }
}

/*
 * Adds the license-plate block as a single lazy list item. The selected vehicle, transportation
 * and validator go into LicensePlateSection, and the picker and clear actions are forwarded
 * unchanged as callbacks.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.lazy.LazyListScope

import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * LazyListScope item that renders the license plate section.
 */
internal class LicensePlateItem(
    private val checkoutState: CheckoutManager.CheckoutState,
    private val validator: IFormValidator,
    private val showVehiclePickerDialog: () -> Unit,
    private val clearSelectedVehicle: () -> Unit
) {
    fun LazyListScope.render() {
        item {
            LicensePlateSection(
                checkoutState.selectedVehicle, validator, checkoutState.transportation,
                showVehiclePickerDialog, clearSelectedVehicle
            )
        }
    }
}

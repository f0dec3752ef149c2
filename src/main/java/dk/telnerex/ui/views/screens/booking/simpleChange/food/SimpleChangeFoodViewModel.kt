/*
 * Loads the food for the booked ticket's departure through the addon helper and mirrors the
 * helper's state into the simple-change checkout manager. It does so once after loading and again
 * after each quantity change. The view state only tracks loading and whether any food was already
 * booked; the items themselves are read from addonState.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange.food

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.extensions.onSuccess
import dk.telnerex.managers.checkout.IAddonHelper
import dk.telnerex.managers.checkout.ISimpleChangeCheckoutManager
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The food offered on a booked ticket's departure, with the booked quantities preselected.
 */
@HiltViewModel
class SimpleChangeFoodViewModel @Inject constructor(
    private val simpleChangeCheckoutManager: ISimpleChangeCheckoutManager,
    private val addonHelper: IAddonHelper,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    /**
     * isLoading starts true so the screen waits for the first load.
     */
    data class ViewState(
        val isLoading: Boolean = true,
        val preselectedFood: Boolean = false,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState
    val simpleChangeCheckoutState = simpleChangeCheckoutManager.simpleChangeCheckoutState
    val addonState = addonHelper.addonState

    init {
        viewModelScope.launch {
            val booking = simpleChangeCheckoutState.value.existingBooking ?: return@launch
            val ticket = booking.ticket
            val info = ticket.passengerInfo
            // The same load as for addons, with the passenger count as adults plus children plus
            // infants, for example 2 + 0 + 1 = 3. The direction is always Outbound.
            addonHelper.loadProducts(
                ticket.carId, ticket.departure.id, DepartureDirection.Outbound, info.adultCount + info.childCount + info.infantCount,
                booking.site, booking.reservationNumber, booking.phone, booking.orderTotal.price.currencyType
            ).handlePotentialError(snackbarService).onSuccess {
                val state = addonHelper.addonState.value
                // The manager starts from the loaded state, so booked food quantities count before
                // any change.
                simpleChangeCheckoutManager.updateProducts(state)
                _viewState.update {
                    // Only the food groups are checked, and null counts as none. One item with
                    // originalQuantity 1 makes it true.
                    it.copy(preselectedFood = state.food.orEmpty().any { group -> group.products.any { p -> p.originalQuantity > 0 } })
                }
            }
            // Loading ends after success or a handled error. Without a booking, the early return
            // leaves isLoading true.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * The order matters: the manager must receive the state after the helper has applied the new
     * quantity.
     */
    fun onQuantityChanged(product: Product, quantity: Int) {
        addonHelper.updateProductQuantity(product, quantity)
        simpleChangeCheckoutManager.updateProducts(addonHelper.addonState.value)
    }

    fun showSnackbar(event: SnackbarEvent) {
        // Published from viewModelScope, so it is cancelled once the view model is cleared.
        viewModelScope.launch { snackbarService.publishEvent(event) }
    }
}

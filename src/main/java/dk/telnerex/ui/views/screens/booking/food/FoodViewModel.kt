/*
 * Runs the food step for the direction named by the saved-state argument "direction". It loads
 * addon products through the shared addon helper only when the helper holds no food or holds
 * another direction. From then on it pushes every addon state change into the checkout manager for
 * this direction. Quantity changes go to the helper, and proceed asks the checkout navigator for
 * the step after Food. Checkout expiry handling is delegated to ExpirableCheckoutHandler.
 */
package dk.telnerex.ui.views.screens.booking.food

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.extensions.forceGet
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.checkout.AddonHelper
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.checkout.IAddonHelper
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The food step of a direction. The products come from the addon step of the same direction, and
 * are loaded here only when that step loaded another direction.
 */
@HiltViewModel
class FoodViewModel @Inject constructor(
    private val checkoutManager: ICheckoutManager,
    private val addonHelper: IAddonHelper,
    private val snackbarService: ISnackbarService,
    private val checkoutNavigator: ICheckoutNavigator,
    private val editManager: IEditManager,
    savedStateHandle: SavedStateHandle,
    routeManager: IRouteManager,
    departureManager: IDepartureManager,
    returnManager: IReturnManager,
    paymentManager: IPaymentManager,
    analyticsTracker: IAnalyticsTracker,
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, analyticsTracker = analyticsTracker
) {
    private val direction = DepartureDirection(savedStateHandle.forceGet<String>("direction"))
    /**
     * Loading starts true when the helper's state belongs to another direction or has no food yet.
     * For example, a helper holding Outbound food while this screen is for Return gives true, so
     * load runs.
     */
    private val _isLoading = MutableStateFlow(addonHelper.addonState.value.let { it.direction != direction || it.food == null })
    val isLoading: StateFlow<Boolean> = _isLoading
    val checkoutState: StateFlow<CheckoutManager.CheckoutState?> = checkoutManager.checkoutState
    val addonState: StateFlow<AddonHelper.AddonState> = addonHelper.addonState
    val editState: StateFlow<EditManager.EditState> = editManager.editState

    init {
        viewModelScope.launch {
            // load finishes before collection starts, so the checkout is updated from the newly
            // loaded products. isLoading turns false even when load returned early or reported an
            // error.
            if (_isLoading.value) load()
            _isLoading.value = false
            // A StateFlow collect never completes on its own, so this keeps syncing addon changes
            // into the checkout, starting with the current value, until viewModelScope is
            // cancelled.
            addonHelper.addonState.collect { checkoutManager.updateAddons(it, direction) }
        }
    }

    private suspend fun load() {
        // Without a checkout or direction state the load is skipped silently, and the helper keeps
        // whatever food it had.
        val checkoutState = checkoutState.value ?: return
        val directionState = checkoutManager.directionState(direction).value ?: return
        // The car, departure, passenger total, site, currency and any edit reservation details are
        // all read from state at the time of the call. An error result is shown through the
        // snackbar service.
        addonHelper.loadProducts(
            carId = directionState.departureTicket.carId,
            outboundDepartureId = directionState.departure.id,
            direction = direction,
            totalPassengerCount = directionState.passengerInfo.totalPassengerCount,
            route = checkoutState.site,
            editingReservationNumber = editManager.editState.value.editingReservationNumber,
            editingPhoneNumber = editManager.editState.value.editingPhoneNumber,
            currentCurrency = checkoutState.currency
        ).handlePotentialError(snackbarService)
    }

    fun onQuantityChanged(product: Product, quantity: Int) = addonHelper.updateProductQuantity(product, quantity)

    fun proceed(proceed: (String) -> Unit) {
        val bookingType = checkoutState.value?.bookingType ?: return
        // Nothing navigates when there is no booking type or when nextStep returns null.
        checkoutNavigator.nextStep(TicketSection.Food, bookingType, direction)?.let(proceed)
    }
}

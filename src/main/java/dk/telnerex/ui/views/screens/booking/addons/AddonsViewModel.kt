/*
 * Drives the addon step of a booking checkout for one departure direction. On creation it reads
 * the direction from saved state, loads that direction's addon products through the addon helper,
 * and keeps pushing the helper's addon selection into the checkout manager. Quantity changes go to
 * the helper and are reported to analytics as adds or removals. Proceeding asks the checkout
 * navigator for the next path. Checkout expiry handling is delegated to an
 * ExpirableCheckoutHandler built from the same injected managers and tracker.
 */
package dk.telnerex.ui.views.screens.booking.addons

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
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * IExpirableCheckout is implemented by delegation, so its members are forwarded to one handler
 * created with this ViewModel and living as long as it does.
 */
@HiltViewModel
class AddonsViewModel @Inject constructor(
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

    private val analyticsTracker: IAnalyticsTracker
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, analyticsTracker = analyticsTracker
) {

    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    /**
     * The mutable flow stays private, so only this ViewModel changes the view state and the UI can
     * only read it.
     */
    val viewState: StateFlow<ViewState> = _viewState
    /**
     * These flows are passed straight through from the managers, so the UI sees the same checkout,
     * addon and edit state the managers hold.
     */
    val checkoutState: StateFlow<CheckoutManager.CheckoutState?> = checkoutManager.checkoutState
    val addonState: StateFlow<AddonHelper.AddonState> = addonHelper.addonState

    val editState: StateFlow<EditManager.EditState> = editManager.editState

    /**
     * The direction must be loaded first, because loadProducts and the sync below read
     * departureDirection from the view state and would otherwise use the default Outbound.
     */
    init {
        loadDepartureDirection(savedStateHandle)
        loadProducts()

        // Keep the checkout's addons in sync with the selected addon state
        viewModelScope.launch {
            // The StateFlow gives its current value at once, so the checkout is updated right
            // away; collectLatest cancels a still-running block when a newer addon state arrives.
            addonHelper.addonState.collectLatest {
                checkoutManager.updateAddons(it, _viewState.value.departureDirection)
            }
        }
    }

    private fun loadDepartureDirection(savedStateHandle: SavedStateHandle) {
        val directionString: String = savedStateHandle.forceGet("direction")
        val direction = DepartureDirection(directionString)
        // Direction and booking type are stored only when a checkout state exists; with no
        // checkout the view state keeps its defaults.
        checkoutState.value?.bookingType?.let { bookingType ->
            _viewState.update {
                it.copy(
                    departureDirection = direction,
                    bookingType = bookingType
                )
            }
        }
    }

    private fun loadProducts() {
        val checkoutState = checkoutState.value ?: return
        // If the checkout or direction state is missing, nothing is loaded and isLoading stays
        // true.
        val directionState = checkoutManager.directionState(viewState.value.departureDirection).value ?: return

        viewModelScope.launch {
            addonHelper.loadProducts(
                carId = directionState.departureTicket.carId,
                outboundDepartureId = directionState.departure.id,
                direction = viewState.value.departureDirection,
                totalPassengerCount = directionState.passengerInfo.totalPassengerCount,
                route = checkoutState.site,
                editingReservationNumber = editManager.editState.value.editingReservationNumber,
                editingPhoneNumber = editManager.editState.value.editingPhoneNumber,
                currentCurrency = checkoutState.currency
            ).handlePotentialError(snackbarService)
            // Runs once loadProducts returns and its result has been passed to
            // handlePotentialError, which gets the snackbar service.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun onQuantityChanged(product: Product, quantity: Int) {
        viewModelScope.launch {
            // The diff is taken from the product passed in, before the quantity update. For
            // example, going from 1 to 3 gives 2, and going from 3 to 1 gives -2, which is
            // tracked as a removal of 2.
            val diff = quantity - product.quantity
            addonHelper.updateProductQuantity(product, quantity)
            
            // The quantity is already updated at this point; only the analytics event is skipped
            // when the checkout or direction state is missing.
            val checkoutState = checkoutState.value ?: return@launch
            val directionState = checkoutManager.directionState(viewState.value.departureDirection).value ?: return@launch
            // A change of zero is tracked as an add with quantity 0, since isRemove is true only
            // for a negative diff.
            analyticsTracker.trackAddAddon(
                product, 
                checkoutState, 
                directionState, 
                viewState.value.departureDirection,
                abs(diff),
                isRemove = diff < 0,
                route = checkoutState.site
            )
        }
    }

    fun proceed(proceed: (String) -> Unit) {
        // The navigator picks the step after Addons from the booking type and the current
        // direction.
        val path = checkoutNavigator.nextStep(
            currentSection = TicketSection.Addons,
            bookingType = viewState.value.bookingType,
            currentDirection = viewState.value.departureDirection
        ) ?: return
        // The callback runs only when the navigator returns a path; on null this method does
        // nothing.
        proceed(path)
    }

    /**
     * The defaults show a loading screen for an outbound single booking until
     * loadDepartureDirection and loadProducts overwrite them.
     */
    data class ViewState(
        val isLoading: Boolean = true,
        val departureDirection: DepartureDirection = DepartureDirection.Outbound,
        val bookingType: BookingType = BookingType.Single,
    )
}

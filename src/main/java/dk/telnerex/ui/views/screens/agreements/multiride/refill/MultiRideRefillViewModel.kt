/*
 * Backs the multi-ride card refill screen. It reads the site, ticket id and payment origin from
 * navigation arguments and asks the checkout manager to set up a purchase. The manager owns the
 * checkout state, which this class passes on as-is and changes only through forwarded calls. A
 * separate collector picks a default price step once purchase info arrives. The view state holds
 * just a loading flag, cleared when setup finishes.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.refill

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MultiRideRefillViewModel @Inject constructor(
    private val multiRideCheckoutManager: IMultiRideCardCheckoutManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val checkoutState: StateFlow<IMultiRideCardCheckoutManager.CheckoutState> = multiRideCheckoutManager.checkoutState

    data class ViewState(
        val isLoading: Boolean = true,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        val site = savedStateHandle.get<String>("site")
            ?.let { Site.invoke(it) }
        val ticketId = savedStateHandle.get<String>("id")
        // PaymentOrigin.valueOf throws if the stored name matches no enum constant.
        val origin = savedStateHandle.get<String>("origin")
            ?.let { PaymentOrigin.valueOf(it) }

        // Setup starts only when all three arguments are present and parse.
        if (site != null && ticketId != null && origin != null) {
            viewModelScope.launch {
                val result = multiRideCheckoutManager.setup(site, ticketId, origin)
                result.handlePotentialError(snackbarService)
                // Loading is cleared after setup whether or not it returned an error.
                _viewState.update { it.copy(isLoading = false) }
            }
        }

        viewModelScope.launch {
            checkoutState.collectLatest {
                // Default to the first price step when none is selected yet
                if (checkoutState.value.selectedPriceStep == null) {
                    // Selecting a step makes the manager emit again. On that emission
                    // selectedPriceStep is set, so this branch does not repeat.
                    checkoutState.value.selectedPurchaseInfo?.priceSteps?.firstOrNull()?.let { priceSteps ->
                        updateSelectedPriceStep(priceSteps)
                    }
                }
            }
        }
    }

    fun updateChargeCount(chargeCount: Int) = multiRideCheckoutManager.updateChargeCount(chargeCount)

    fun updateSelectedPriceStep(priceStep: MultiRidePriceStep) = multiRideCheckoutManager.updateSelectedPriceStep(priceStep)
}

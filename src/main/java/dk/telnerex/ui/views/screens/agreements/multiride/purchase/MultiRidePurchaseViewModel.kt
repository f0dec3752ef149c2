/*
 * Sets up the shared checkout manager for a multi-ride purchase from the site and origin
 * navigation arguments. It then forwards the user's choices of purchase info, price step and
 * charge count straight to that manager. Its own view state holds only a loading flag, which is
 * cleared after setup.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.purchase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.agreement.multiRide.MultiRidePurchaseInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MultiRidePurchaseViewModel @Inject constructor(
    private val checkoutManager: IMultiRideCardCheckoutManager,
    snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val checkoutState: StateFlow<IMultiRideCardCheckoutManager.CheckoutState> = checkoutManager.checkoutState
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        val site = savedStateHandle.get<String>("site")?.let { Site(it) }
        // PaymentOrigin.valueOf throws IllegalArgumentException for a name that is not one of its
        // constants.
        val origin = savedStateHandle.get<String>("origin")?.let { PaymentOrigin.valueOf(it) }
        // If either argument is missing, setup never runs and isLoading stays true for the life of
        // this view model.
        if (site != null && origin != null) viewModelScope.launch {
            checkoutManager.setup(site, null, origin).handlePotentialError(snackbarService)
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun updateSelectedPurchaseInfo(purchaseInfo: MultiRidePurchaseInfo) = checkoutManager.updateSelectedPurchaseInfo(purchaseInfo)

    fun updateSelectedPriceStep(step: MultiRidePriceStep) = checkoutManager.updateSelectedPriceStep(step)

    fun updateChargeCount(count: Int) = checkoutManager.updateChargeCount(count)

    /**
     * Runs the callback at once, without checking any checkout state first.
     */
    fun proceed(proceed: () -> Unit) = proceed()

    data class ViewState(val isLoading: Boolean = true)
}

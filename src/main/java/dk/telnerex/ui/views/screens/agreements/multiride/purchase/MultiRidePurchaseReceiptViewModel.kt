/*
 * Hands the receipt screen the shared checkout manager's state flow as is, so the receipt shows
 * whatever that checkout last holds.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.purchase

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MultiRidePurchaseReceiptViewModel @Inject constructor(checkoutManager: IMultiRideCardCheckoutManager) : ViewModel() {
    val checkoutState: StateFlow<IMultiRideCardCheckoutManager.CheckoutState> = checkoutManager.checkoutState
}

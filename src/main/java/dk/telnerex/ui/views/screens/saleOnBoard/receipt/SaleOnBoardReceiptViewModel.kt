package dk.telnerex.ui.views.screens.saleOnBoard.receipt

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * The order just placed, as the checkout state holds it.
 */
@HiltViewModel
class SaleOnBoardReceiptViewModel @Inject constructor(
    checkoutManager: SaleOnBoardCheckoutManager,
) : ViewModel() {
    val saleOnBoardCheckoutState: StateFlow<SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState> = checkoutManager.state
}

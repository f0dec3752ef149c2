/*
 * Derives the sale-on-board start view from the orders state and the checkout state, and asks the
 * manager once on creation to update order statuses. viewState is shared eagerly and starts from
 * an empty ViewState until both sources have emitted.
 */
package dk.telnerex.ui.views.screens.saleOnBoard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.saleOnBoard.ISaleOnBoardManager
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The start of sale on board: the orders not yet picked up, and whether a departure (with its
 * basket) is already chosen.
 */
@HiltViewModel
class SaleOnBoardViewModel @Inject constructor(
    private val saleOnBoardManager: ISaleOnBoardManager,
    checkoutManager: SaleOnBoardCheckoutManager,
) : ViewModel() {
    data class ViewState(
        val activeOrders: List<SaleOnBoardOrder> = emptyList(),
        val hasOrders: Boolean = false,
        val hasSelectedDeparture: Boolean = false,
    )

    val viewState: StateFlow<ViewState> =
        combine(saleOnBoardManager.saleOnBoardState, checkoutManager.state) { orders, checkout ->
            ViewState(
                activeOrders = orders.orders.filter { it.status != SaleOnBoardOrder.OrderStatus.PickedUp },
                hasOrders = orders.orders.isNotEmpty(),
                hasSelectedDeparture = checkout.selectedDeparture != null && checkout.placedOrderId == null,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    init {
        viewModelScope.launch { saleOnBoardManager.updateOrderStatuses() }
    }
}

/*
 * Finds the order whose number equals the id route argument in the sale-on-board manager's state
 * and keeps following that state, so the details screen sees status changes. The flow starts
 * eagerly with the same lookup on the current value.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.orderDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.saleOnBoard.ISaleOnBoardManager
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The stored order whose number is the route argument id.
 */
@HiltViewModel
class SaleOnBoardOrderDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    saleOnBoardManager: ISaleOnBoardManager,
) : ViewModel() {
    private val orderNumber: String = savedStateHandle["id"] ?: ""

    /**
     * find returns the first match, so with duplicate numbers the earliest order in the list wins;
     * null when none matches.
     */
    val order: StateFlow<SaleOnBoardOrder?> =
        saleOnBoardManager.saleOnBoardState.map { state -> state.orders.find { it.orderNumber == orderNumber } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, saleOnBoardManager.saleOnBoardState.value.orders.find { it.orderNumber == orderNumber })
}

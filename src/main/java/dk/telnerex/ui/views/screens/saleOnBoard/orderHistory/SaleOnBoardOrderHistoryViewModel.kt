/*
 * Exposes the manager's order list as a StateFlow that starts from the current value. On creation
 * it launches one updateOrderStatuses call, so the list first shows the stored statuses and then
 * whatever the manager emits afterwards.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.orderHistory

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
import kotlinx.coroutines.launch

/**
 * Every order placed on this device, newest first, with its status asked for again on opening.
 */
@HiltViewModel
class SaleOnBoardOrderHistoryViewModel @Inject constructor(
    private val saleOnBoardManager: ISaleOnBoardManager,
) : ViewModel() {
    val orders: StateFlow<List<SaleOnBoardOrder>> =
        saleOnBoardManager.saleOnBoardState.map { it.orders }
            .stateIn(viewModelScope, SharingStarted.Eagerly, saleOnBoardManager.saleOnBoardState.value.orders)

    init {
        // Runs once per view model in its scope, so it is cancelled if the view model is cleared
        // before it ends.
        viewModelScope.launch { saleOnBoardManager.updateOrderStatuses() }
    }
}

/*
 * Loads one sale-on-board order for a barcode details screen and keeps the screen at full
 * brightness while the view model lives. The order id is read from the saved state under "id",
 * then a coroutine finds the matching order in the manager's current state and publishes it
 * through viewState. Brightness goes to full in init and back in onCleared.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGet
import dk.telnerex.managers.saleOnBoard.ISaleOnBoardManager
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SaleOnBoardBarcodeDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val saleOnBoardManager: ISaleOnBoardManager,
) : ViewModel() {
    data class ViewState(
        val order: SaleOnBoardOrder? = null,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        loadData(savedStateHandle)
        ScreenBrightnessHelper.changeBrightness(true)
    }

    private fun loadData(savedStateHandle: SavedStateHandle) {
        val orderId: String = savedStateHandle.forceGet("id")

        viewModelScope.launch {
            // Reads the state once, so orders added later never reach this screen.
            val state = saleOnBoardManager.saleOnBoardState.value
            val order = state.orders.find { it.orderNumber == orderId }
            // With no match, order stays null.
            if (order != null) {
                _viewState.update { it.copy(order = order) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        ScreenBrightnessHelper.changeBrightness(false)
    }
}

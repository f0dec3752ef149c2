package dk.telnerex.ui.views.screens.saleOnBoard.selectDeparture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.departure.DepartureState
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The departures of the selected route to order food on board for; picking one loads its menu.
 */
@HiltViewModel
class SaleOnBoardDepartureSelectorViewModel @Inject constructor(
    private val departureManager: IDepartureManager,
    private val routeManager: IRouteManager,
    private val checkoutManager: SaleOnBoardCheckoutManager,
) : ViewModel() {
    data class ViewState(val isLoading: Boolean = false, val hasError: Boolean = false)

    val departureState: StateFlow<DepartureState> = departureManager.departureState(DepartureDirection.Outbound)

    private val state = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = state.asStateFlow()

    init {
        if (departureState.value.departures.isEmpty()) departureManager.reloadDepartures(DepartureDirection.Outbound)
    }

    fun loadMoreDepartures() = departureManager.loadMoreDepartures(DepartureDirection.Outbound)

    /**
     * Starts an order on the departure; onSelected runs once its menu is loaded.
     */
    fun selectDeparture(departure: Departure, onSelected: () -> Unit) {
        val site = routeManager.sharedSelectedState.value?.site ?: return
        state.update { ViewState(isLoading = true) }
        viewModelScope.launch {
            val result = checkoutManager.selectDeparture(departure, site)
            state.update { ViewState(isLoading = false, hasError = result is ManagerResult.Error) }
            if (result !is ManagerResult.Error) onSelected()
        }
    }
}

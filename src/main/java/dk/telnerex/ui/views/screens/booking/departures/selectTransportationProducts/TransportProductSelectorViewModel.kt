/*
 * Loads the products offered for the transportation chosen in the route manager's shared state and
 * preselects quantities from the outbound selection. The user then edits quantities, and the
 * non-zero ones are written back to the route manager. The init coroutine fills viewState once.
 * quantityChanged rewrites single entries by id, and saveAndClose hands the filtered list to the
 * route manager before running the close callback.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportationProducts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.product.Product
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The products that go with the selected transportation, counted from those selected before.
 */
@HiltViewModel
class TransportProductSelectorViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val isLoading: Boolean = true,
        val products: List<Product> = emptyList(),
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        viewModelScope.launch {
            val selected = routeManager.outboundSelectedState.value?.selectedTransportProducts.orEmpty()
            // With no transportation selected, result is null, so the snackbar error is shown, the
            // list ends up empty and isLoading still turns false.
            val result = routeManager.sharedSelectedState.value?.selectedTransportation?.let { routeManager.getTransportProducts(it.id) }
            if (result !is ManagerResult.Success) snackbarService.publishGenericError()
            val products = (result as? ManagerResult.Success)?.data?.products.orEmpty()
            _viewState.update {
                // Each product takes the quantity of the earlier-selected product with the same
                // id, else 0. For example, a selection of [id 7, quantity 2] with loaded ids 7 and
                // 9 gives quantities 2 and 0.
                ViewState(false, products.map { p -> p.copyQuantity(selected.firstOrNull { it.id == p.id }?.quantity ?: 0) })
            }
        }
    }

    fun quantityChanged(product: Product, quantity: Int) = _viewState.update { state ->
        state.copy(products = state.products.map { if (it.id == product.id) it.copyQuantity(quantity) else it })
    }

    fun saveAndClose(close: () -> Unit) {
        // Products at quantity 0 are dropped, so setting a quantity to 0 removes that product from
        // the saved selection.
        routeManager.setTransportProducts(_viewState.value.products.filter { it.quantity > 0 })
        close()
    }
}

/*
 * Builds a fixed view state once, at creation: the barcode from the navigation arguments and the
 * catering products of the tickets manager's active booking. The manager's state is read only this
 * once, so later changes to the active booking do not show. The brightness helper is called with
 * true at creation and with false when the view model is cleared.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGetString
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.product.Product
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The food of the booking open in ticket details, with the booking's Catering barcode.
 */
@HiltViewModel
class FoodBarcodeDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    ticketsManager: TicketsManager,
) : ViewModel() {
    data class ViewState(
        val barcode: String,
        val lineItems: List<Product>,
    )

    /**
     * Products with zero quantity are dropped. With no active booking, ticket or products, the
     * list is empty.
     */
    val viewState: StateFlow<ViewState> = MutableStateFlow(
        ViewState(
            barcode = savedStateHandle.forceGetString("barcode"),
            lineItems = ticketsManager.state.value.activeBooking?.ticket?.products.orEmpty()
                .filter { it.productType == ProductType.Catering && it.quantity > 0 },
        )
    )

    init {
        ScreenBrightnessHelper.changeBrightness(true)
    }

    override fun onCleared() {
        super.onCleared()
        ScreenBrightnessHelper.changeBrightness(false)
    }
}

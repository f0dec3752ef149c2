package dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import dk.telnerex.model.saleOnBoard.SaleOnBoardProductAddOn
import dk.telnerex.model.saleOnBoard.SaleOnBoardProductAddOnOption
import dk.telnerex.model.saleOnBoard.SaleOnBoardVariant
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * One product of the menu (route argument id), as a new line item or as the basket's line item
 * lineItemId ("" for none); one of its variants is chosen, and its add-on choices change the unit price.
 */
@HiltViewModel
class SaleOnBoardProductDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val checkoutManager: SaleOnBoardCheckoutManager,
) : ViewModel() {
    data class ViewState(
        val product: SaleOnBoardProduct?,
        val lineItem: SaleOnBoardLineItem?,
        val isEditing: Boolean,
        val timeSlotsAvailable: Boolean,
    )

    private val productId: String = savedStateHandle["id"] ?: ""
    private val lineItemId: String = savedStateHandle.get<String>("lineItemId").orEmpty()

    private val lineItem = MutableStateFlow(
        checkoutManager.state.value.let { state ->
            lineItemId.takeIf { it.isNotEmpty() }?.let(state::lineItem)?.copy()
                ?: state.product(productId)?.let(::SaleOnBoardLineItem)
        },
    )

    val viewState: StateFlow<ViewState> =
        combine(checkoutManager.state, lineItem) { state, item -> viewState(state, item) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, viewState(checkoutManager.state.value, lineItem.value))

    private fun viewState(state: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState, item: SaleOnBoardLineItem?) = ViewState(
        product = item?.product,
        lineItem = item,
        isEditing = lineItemId.isNotEmpty() && state.lineItem(lineItemId) != null,
        timeSlotsAvailable = state.timeSlots.any { !it.fullyBooked },
    )

    /**
     * One option per add-on; null unselects the add-on's option.
     */
    fun selectOption(addOn: SaleOnBoardProductAddOn, option: SaleOnBoardProductAddOnOption?) = lineItem.update { item ->
        item ?: return@update null
        val addOns = item.addOns.filterNot { selected -> addOn.options.any { it.id == selected.id } } + listOfNotNull(option)
        item.copy(addOns = addOns, unitPrice = item.product.price.copy(value = item.product.price.value + addOns.sumOf { it.price.value }))
    }

    fun selectVariant(variant: SaleOnBoardVariant) = lineItem.update { it?.copy(variant = variant) }

    fun addToBasket(quantity: Int) {
        val item = lineItem.value ?: return
        checkoutManager.addLineItem(item.copy(quantity = quantity))
    }

    fun removeFromBasket() = checkoutManager.removeLineItem(lineItemId)
}

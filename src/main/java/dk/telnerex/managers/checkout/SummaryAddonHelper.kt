/*
 * Holds the add-on products offered at checkout for the outbound and return legs in one state
 * flow. loadSummaryProducts fetches them from the booking service and replaces both lists.
 * updateProductQuantity then changes quantities inside those lists. Until a load has replaced
 * them, both lists are empty, so a quantity update has nothing to change.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.booking.IBookingService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Helper class for summary add-on operations (add-ons/Produkter checkout flow).
 */
class SummaryAddonHelper(
    private val bookingService: IBookingService
) : ISummaryAddonHelper {

    /**
     * A snapshot of both legs' product lists, replaced by a copy on each change rather than
     * mutated.
     */
    data class SummaryAddonState(
        val outboundProducts: List<Product> = emptyList(),
        val returnProducts: List<Product> = emptyList()
    )

    private val _summaryAddonState = MutableStateFlow(SummaryAddonState())

    override val summaryAddonState: MutableStateFlow<SummaryAddonState>
        get() = _summaryAddonState

    override suspend fun loadSummaryProducts(
        outboundDepartureId: String?,
        outboundCarId: String?,
        outboundPassengerCount: Int,
        returnDepartureId: String?,
        returnCarId: String?,
        returnPassengerCount: Int?,
        isEditingBooking: Boolean,
        site: Site?,
        currency: CurrencyType?
    ): ManagerResult<Unit> {
        // All arguments go to the service unchanged, so the service decides what a null return-leg
        // id or count means.
        val result = bookingService.getSummaryProducts(
            outboundDepartureId = outboundDepartureId,
            outboundCarId = outboundCarId,
            outboundPassengerCount = outboundPassengerCount,
            returnDepartureId = returnDepartureId,
            returnCarId = returnCarId,
            returnPassengerCount = returnPassengerCount,
            isEditingBooking = isEditingBooking,
            site = site,
            currency = currency
        )

        // The state is written only inside this block, so when the block does not run the lists
        // loaded earlier stay as they were. A null list in the response becomes an empty list, so
        // a load that runs here always replaces both legs together.
        val mapped = result.mapOnSuccess { response ->
            val outbound = response.outboundProducts?.map { Product(it) } ?: emptyList()
            val returning = response.returnProducts?.map { Product(it) } ?: emptyList()
            summaryAddonState.update { 
                it.copy(
                    outboundProducts = outbound,
                    returnProducts = returning
                )
            }
        }

        // Callers get only success or failure; they read the products from summaryAddonState.
        return mapped.toUnitManagerResult()
    }

    override fun updateProductQuantity(product: Product, quantity: Int, direction: DepartureDirection) {
        // update may run this lambda again if the state changes at the same moment, so it only
        // builds a new state from the one passed in.
        summaryAddonState.update { state ->
            val list = if (direction == DepartureDirection.Outbound) {
                state.outboundProducts
            } else {
                state.returnProducts
            }
            // Each item whose id equals product.id is replaced by the passed product with the new
            // quantity, so all its other fields come from the argument and not from the stored
            // item. If no id matches, the list is unchanged. For example, with ids [1, 2], product
            // id 2 and quantity 3, item 2 becomes product.copyQuantity(3).
            val newList = list.map { item ->
                if (item.id == product.id) product.copyQuantity(quantity) else item
            }
            if (direction == DepartureDirection.Outbound) {
                state.copy(outboundProducts = newList)
            } else {
                state.copy(returnProducts = newList)
            }
        }
    }
}

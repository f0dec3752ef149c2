/*
 * Keeps the order history in the repository and mirrors it in a state flow. Every write goes
 * through saveOrders, which stores the list first and then publishes it.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.localstorage.saleOnBoard.SaleOnBoardOrdersRepository
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder.OrderStatus
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.saleOnBoard.ISaleOnBoardService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class SaleOnBoardManager @Inject constructor(
    private val ordersRepository: SaleOnBoardOrdersRepository,
    private val saleOnBoardService: ISaleOnBoardService,
) : ISaleOnBoardManager {
    private val state = MutableStateFlow(ISaleOnBoardManager.SaleOnBoardState())
    override val saleOnBoardState: StateFlow<ISaleOnBoardManager.SaleOnBoardState> = state.asStateFlow()

    init {
        val initial = state.value
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // Loads on an IO scope of its own. compareAndSet against the initial empty state means
            // a save that finishes first is not overwritten by this load.
            state.compareAndSet(initial, ISaleOnBoardManager.SaleOnBoardState(ordersRepository.getOrders()))
        }
    }

    /**
     * Puts the new order first and drops any stored order with the same orderNumber, so adding it
     * again moves it to the front.
     */
    override suspend fun addOrder(order: SaleOnBoardOrder) =
        saveOrders(listOf(order) + ordersRepository.getOrders().filterNot { it.orderNumber == order.orderNumber })

    /**
     * Reads the list from the repository, not from the state.
     */
    override suspend fun updateOrderStatuses() = saveOrders(
        ordersRepository.getOrders().map { order ->
            val result = if (order.status == OrderStatus.PickedUp) null else saleOnBoardService.getOrderStatus(order.orderNumber)
            // Picked-up orders are never queried; a failed call keeps an order's old status.
            if (result is ApiResult.Success) order.copy(status = OrderStatus(result.data)) else order
        }
    )

    private suspend fun saveOrders(orders: List<SaleOnBoardOrder>) {
        ordersRepository.saveOrders(orders)
        // Set only after the save returns, so a save that throws leaves the state as it was.
        state.value = ISaleOnBoardManager.SaleOnBoardState(orders)
    }
}

package dk.telnerex.managers.saleOnBoard

import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import kotlinx.coroutines.flow.StateFlow

/**
 * The sale-on-board orders placed on this device (the order history), kept on the device.
 */
interface ISaleOnBoardManager {
    val saleOnBoardState: StateFlow<SaleOnBoardState>

    suspend fun addOrder(order: SaleOnBoardOrder)

    /**
     * Asks the backend for the status of every order not yet picked up.
     */
    suspend fun updateOrderStatuses()

    data class SaleOnBoardState(val orders: List<SaleOnBoardOrder> = emptyList())
}

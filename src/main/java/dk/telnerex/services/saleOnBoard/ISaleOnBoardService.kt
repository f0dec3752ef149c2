/*
 * Contract for on-board food sales. Callers read the menu and time slots per departure, create a
 * pre-order from line items, place it by its Int id and poll its status by order number.
 * SaleOnBoardService implements it; unlike the multi-ride calls, none of these takes a Site.
 */
package dk.telnerex.services.saleOnBoard

import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.saleOnBoard.response.CreateOrderResponseDTO
import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import dk.telnerex.services.saleOnBoard.response.OrderStatusResponseDTO
import dk.telnerex.services.saleOnBoard.response.PlaceOrderResponseDTO
import dk.telnerex.services.saleOnBoard.response.TimeSlotsResponseDTO

interface ISaleOnBoardService {
    suspend fun createOrder(name: String, phoneIncludingRegionCode: String, lineItems: List<SaleOnBoardLineItem>): ApiResult<CreateOrderResponseDTO>

    suspend fun placeOrder(preOrderId: Int): ApiResult<PlaceOrderResponseDTO>

    suspend fun getTimeSlots(departureId: String): ApiResult<TimeSlotsResponseDTO>

    suspend fun getMenu(departureId: String): ApiResult<MenuResponseDTO>

    suspend fun getOrderStatus(orderNumber: String): ApiResult<OrderStatusResponseDTO>
}

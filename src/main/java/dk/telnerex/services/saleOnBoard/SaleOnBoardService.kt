/*
 * Maps the app's sale-on-board calls onto SaleOnBoardApi, running each on Dispatchers.IO inside
 * withContextHandlingErrors and converting the response with response(). Only createOrder reshapes
 * its input; the other methods pass their argument straight through.
 */
package dk.telnerex.services.saleOnBoard

import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.services.BaseService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import dk.telnerex.services.saleOnBoard.request.CreateOrderRequestParameters
import dk.telnerex.services.saleOnBoard.response.CreateOrderResponseDTO
import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import dk.telnerex.services.saleOnBoard.response.OrderStatusResponseDTO
import dk.telnerex.services.saleOnBoard.response.PlaceOrderResponseDTO
import dk.telnerex.services.saleOnBoard.response.TimeSlotsResponseDTO
import kotlinx.coroutines.Dispatchers

class SaleOnBoardService(private val api: SaleOnBoardApi) : BaseService(), ISaleOnBoardService {
    override suspend fun createOrder(
        name: String,
        phoneIncludingRegionCode: String,
        lineItems: List<SaleOnBoardLineItem>,
    ): ApiResult<CreateOrderResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // Each line keeps only ids and a count: the product id, the variant id or null when
            // there is none, every add-on id in list order, and the quantity. For example, product
            // "p1" with no variant, add-ons "a1" and "a2" and quantity 2 becomes Line("p1", null,
            // ["a1", "a2"], 2). An empty lineItems list gives an empty lines list.
            val lines = lineItems.map { CreateOrderRequestParameters.Line(it.product.id, it.variant?.id, it.addOns.map { a -> a.id }, it.quantity) }
            api.createOrder(CreateOrderRequestParameters(name, phoneIncludingRegionCode, lines)).response()
        }

    override suspend fun placeOrder(preOrderId: Int): ApiResult<PlaceOrderResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) { api.placeOrder(preOrderId).response() }

    override suspend fun getTimeSlots(departureId: String): ApiResult<TimeSlotsResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) { api.getTimeSlots(departureId).response() }

    override suspend fun getMenu(departureId: String): ApiResult<MenuResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) { api.getMenu(departureId).response() }

    override suspend fun getOrderStatus(orderNumber: String): ApiResult<OrderStatusResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) { api.getOrderStatus(orderNumber).response() }
}

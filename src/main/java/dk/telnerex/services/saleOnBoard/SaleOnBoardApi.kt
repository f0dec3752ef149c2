/*
 * Retrofit endpoints for on-board sales. Every call carries @Retry, including the two POSTs that
 * create and place an order, and none sends a Site header. Responses come back as raw Retrofit
 * Response for SaleOnBoardService to convert.
 */
package dk.telnerex.services.saleOnBoard

import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.saleOnBoard.request.CreateOrderRequestParameters
import dk.telnerex.services.saleOnBoard.response.CreateOrderResponseDTO
import dk.telnerex.services.saleOnBoard.response.MenuResponseDTO
import dk.telnerex.services.saleOnBoard.response.OrderStatusResponseDTO
import dk.telnerex.services.saleOnBoard.response.PlaceOrderResponseDTO
import dk.telnerex.services.saleOnBoard.response.TimeSlotsResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SaleOnBoardApi {
    /**
     * Creates the pre-order that is paid (createPayment with its id as orderNumber) and then placed.
     */
    @Retry
    @POST("saleonboard/orders")
    suspend fun createOrder(@Body parameters: CreateOrderRequestParameters): Response<CreateOrderResponseDTO>

    /**
     * preOrderId is the Int id of the order that createOrder made, and it fills the path segment.
     */
    @Retry
    @POST("saleonboard/orders/{preOrderId}/place")
    suspend fun placeOrder(@Path("preOrderId") preOrderId: Int): Response<PlaceOrderResponseDTO>

    /**
     * departureId goes as a query parameter, which Retrofit URL-encodes.
     */
    @Retry
    @GET("saleonboard/timeslots")
    suspend fun getTimeSlots(@Query("departureId") departureId: String): Response<TimeSlotsResponseDTO>

    @Retry
    @GET("saleonboard/menu")
    suspend fun getMenu(@Query("departureId") departureId: String): Response<MenuResponseDTO>

    /**
     * orderNumber is a String path segment, unlike the Int preOrderId of placeOrder.
     */
    @Retry
    @GET("saleonboard/orders/{orderNumber}/status")
    suspend fun getOrderStatus(@Path("orderNumber") orderNumber: String): Response<OrderStatusResponseDTO>
}

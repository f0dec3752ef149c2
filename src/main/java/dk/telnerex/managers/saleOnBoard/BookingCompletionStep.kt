/*
 * Combines an order-creation result with a payment-creation response into a BookingCompleted that
 * marks the booking as awaiting payment at the returned URL.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.BookingProcessingResult
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.payment.response.CreatePaymentResponseDTO
import dk.telnerex.services.saleOnBoard.response.CreateOrderResponseDTO

class BookingCompletionStep(
    private val response: ApiResult<CreateOrderResponseDTO>,
) {
    /**
     * The response must already be ApiResult.Success, because the cast throws for any other
     * result. The created order's id becomes the booking id as a string.
     */
    suspend operator fun invoke(dto: CreatePaymentResponseDTO): BookingCompleted =
        BookingCompleted(
            bookingId = (response as ApiResult.Success).data.orderId.toString(),
            url = dto.url,
            result = BookingProcessingResult.Pay,
        )
}

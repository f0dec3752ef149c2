/*
 * Declares the suspend operations for a customer's account bookings: linking an existing
 * reservation by reservation and phone number, downloading its receipt into a given file, and
 * listing active or paged historic booking headers. Each operation returns an ApiResult.
 */
package dk.telnerex.services.account.booking

import dk.telnerex.services.account.booking.response.AccountBookingHeadersResponseDTO
import dk.telnerex.services.helpers.ApiResult
import java.io.File

interface IAccountBookingsService {
    suspend fun addExistingBooking(
        reservationNumber: String,
        phoneNumber: String,
        authToken: String,
    ): ApiResult<Unit>
    suspend fun downloadReceiptPdf(
        reservationNumber: String,
        phoneNumber: String,
        authToken: String,
        outputFile: File,
    ): ApiResult<Unit>
    suspend fun getActiveBookings(
        authToken: String,
    ): ApiResult<AccountBookingHeadersResponseDTO>
    suspend fun getHistoricBookings(
        take: Int,
        skip: Int,
        authToken: String,
    ): ApiResult<AccountBookingHeadersResponseDTO>
}

/*
 * Implements IAccountBookingsService on top of AccountBookingsApi. Each override builds its
 * request arguments, runs the call on Dispatchers.IO inside withContextHandlingErrors, and wraps
 * the API reply with response to produce an ApiResult. The receipt download then streams the
 * response body into a file the caller supplies, using copyStreamToFile. Active and historic
 * listings use the same getBookings endpoint and differ only in the flag, the date window and the
 * paging.
 */
package dk.telnerex.services.account.booking

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.services.BaseService
import dk.telnerex.services.account.booking.request.AddExistingBookingRequestParameters
import dk.telnerex.services.account.booking.response.AccountBookingHeadersResponseDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import org.threeten.bp.LocalDate

class AccountBookingsService(private val api: AccountBookingsApi) : BaseService(), IAccountBookingsService {

    override suspend fun addExistingBooking(
        reservationNumber: String,
        phoneNumber: String,
        authToken: String
    ): ApiResult<Unit> = withContextHandlingErrors(Dispatchers.IO) {
        // The reservation and phone numbers are packed into one parameters object, while the auth
        // token is passed as its own argument.
        val parameters = AddExistingBookingRequestParameters(reservationNumber, phoneNumber)

        response(api.addExistingBooking(parameters, authToken = authToken))
    }

    override suspend fun downloadReceiptPdf(
        reservationNumber: String,
        phoneNumber: String,
        authToken: String,
        outputFile: File
    ): ApiResult<Unit> = withContextHandlingErrors(Dispatchers.IO) {
        val response = response(api.downloadReceiptPdf(reservationNumber, phoneNumber, authToken = authToken))

        // The copy is passed to mapOnSuccess, so the file is written only in the success branch of
        // the result.
        response.mapOnSuccess { result ->
            // Copy stream to output file
            result.byteStream().use { copyStreamToFile(it, outputFile) }
        }
    }

    /**
     * Copies in chunks of 10 KiB until the end of the stream. An existing outputFile is
     * overwritten, because this FileOutputStream constructor opens the file without append.
     */
    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        inputStream.use { input ->
            val outputStream = FileOutputStream(outputFile)
            outputStream.use { output ->
                val buffer = ByteArray(10 * 1024)
                var read: Int
                // read returns -1 at the end of the stream. For example, a 25,000-byte body
                // arrives as 10,240, then 10,240, then 4,520 bytes before -1 ends the loop.
                while (input.read(buffer).also { read = it } >= 0) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
    }

    override suspend fun getActiveBookings(authToken: String): ApiResult<AccountBookingHeadersResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // The window runs from today to one year ahead, with a fixed first page of up to 1000
            // bookings.
            response(api.getBookings(
                onlyActive = true,
                take = 1000,
                skip = 0,
                from = LocalDate.now(),
                to = LocalDate.now().plusYears(1),
                authToken = authToken,
            ))
        }

    override suspend fun getHistoricBookings(take: Int, skip: Int, authToken: String): ApiResult<AccountBookingHeadersResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // Looks back ten years and ahead one year. take and skip are passed through unchanged
            // for paging.
            response(api.getBookings(
                onlyActive = false,
                take = take,
                skip = skip,
                from = LocalDate.now().minusYears(10),
                to = LocalDate.now().plusYears(1),
                authToken = authToken,
            ))
        }
}

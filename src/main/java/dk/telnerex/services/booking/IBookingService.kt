/*
 * Declares the booking operations the app calls, each suspending and returning an ApiResult around
 * the matching response DTO instead of a Retrofit Response, so callers receive failures as values.
 * It mirrors BookingApi but takes model types (Site, CurrencyType, PassengerInfo) and leaves the
 * wire conversions to BookingService. The read calls come first; createBooking, updateBooking,
 * refundBooking and earlyCheckIn change bookings.
 */
package dk.telnerex.services.booking

import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.booking.request.BookingsRequestParameters
import dk.telnerex.services.booking.request.CreateBookingRequestParameters
import dk.telnerex.services.booking.request.EarlyCheckInRequestParameters
import dk.telnerex.services.booking.response.DeparturesResponseDTO
import dk.telnerex.services.booking.response.ProductsResponseDTO
import dk.telnerex.services.booking.response.SummaryProductsResponseDTO
import dk.telnerex.services.booking.response.TrailersResponseDTO
import dk.telnerex.services.booking.response.TransportProductsResponseDTO
import dk.telnerex.services.booking.response.booking.BookingHeadersResponseDTO
import dk.telnerex.services.booking.response.booking.BookingWrapperResponseDTO
import dk.telnerex.services.booking.response.booking.CreateBookingResponseDTO
import dk.telnerex.services.helpers.ApiResult
import org.threeten.bp.LocalDate

interface IBookingService {
    /**
     * passengerInfo stands in for the separate adult, child and infant counts of the API; a null
     * currency is not sent at all.
     */
    suspend fun getDepartures(
        routeId: String,
        date: LocalDate,
        days: Int,
        passengerInfo: PassengerInfo,
        transportationId: String?,
        trailerId: String?,
        transportProductIds: List<String>,
        multiRideCardId: String?,
        commuterAgreementId: String?,
        editingReservationNumber: String?,
        editingPhoneNumber: String?,
        site: Site,
        currency: CurrencyType?
    ): ApiResult<DeparturesResponseDTO>

    /**
     * Outbound and return legs are described separately; site is nullable here only, unlike every
     * other method that takes one.
     */
    suspend fun getSummaryProducts(
        outboundDepartureId: String?,
        outboundCarId: String?,
        outboundPassengerCount: Int,
        returnDepartureId: String?,
        returnCarId: String?,
        returnPassengerCount: Int?,
        isEditingBooking: Boolean,
        site: Site?,
        currency: CurrencyType?
    ): ApiResult<SummaryProductsResponseDTO>

    /**
     * Unlike BookingApi.getProducts, site comes before the editing fields here, so positional
     * callers must follow this order.
     */
    suspend fun getProducts(
        departureId: String,
        carId: String,
        passengerCount: Int,
        site: Site,
        editingReservationNumber: String?,
        editingPhoneNumber: String?,
        currency: CurrencyType?
    ): ApiResult<ProductsResponseDTO>

    suspend fun getTrailers(site: Site): ApiResult<TrailersResponseDTO>

    suspend fun getTransportProducts(transportId: String, site: Site): ApiResult<TransportProductsResponseDTO>

    /**
     * A booking is addressed by reservation number plus phone in getBooking, updateBooking,
     * refundBooking and earlyCheckIn.
     */
    suspend fun getBooking(reservationNumber: String, phone: String, site: Site): ApiResult<BookingWrapperResponseDTO>

    /**
     * The one call here with no site; the parameters carry everything the request needs.
     */
    suspend fun getBookingHeaders(parameters: BookingsRequestParameters): ApiResult<BookingHeadersResponseDTO>

    suspend fun createBooking(parameters: CreateBookingRequestParameters, site: Site): ApiResult<CreateBookingResponseDTO>

    suspend fun updateBooking(
        reservationNumber: String,
        phone: String,
        parameters: CreateBookingRequestParameters,
        site: Site
    ): ApiResult<CreateBookingResponseDTO>

    /**
     * refundBooking and earlyCheckIn both answer with the whole booking as a
     * BookingWrapperResponseDTO.
     */
    suspend fun refundBooking(reservationNumber: String, phone: String, site: Site): ApiResult<BookingWrapperResponseDTO>

    suspend fun earlyCheckIn(
        reservationNumber: String,
        phone: String,
        parameters: EarlyCheckInRequestParameters,
        site: Site
    ): ApiResult<BookingWrapperResponseDTO>
}

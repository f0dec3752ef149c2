package dk.telnerex.services.booking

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
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import org.threeten.bp.LocalDate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Null query values and headers are left out of the request. Currencies go by name ("DKK").
 */
interface BookingApi {
    /**
     * The departures of `days` days from `date` on a route direction (its main route id), priced
     * for the passengers, transportation, trailer and transport products, in a multi-ride card's
     * charges, for a commuter agreement or for a change of the booking being edited.
     */
    @Retry
    @GET("booking/departures")
    suspend fun getDepartures(
        @Query("routeId") routeId: String,
        @Query("date") date: LocalDate,
        @Query("days") days: Int,
        @Query("adults") adults: Int,
        @Query("children") children: Int,
        @Query("infants") infants: Int,
        @Query("transportationId") transportationId: String?,
        @Query("trailerId") trailerId: String?,
        @Query("transportProductId") transportProductIds: List<String>,
        @Query("multiRideCardId") multiRideCardId: String?,
        @Query("commuterAgreementId") commuterAgreementId: String?,
        @Query("editingReservationNumber") editingReservationNumber: String?,
        @Query("editingPhoneNumber") editingPhoneNumber: String?,
        @Query("currency") currency: CurrencyTypeDTO?,
        @Header("Site") site: SiteDTO
    ): Response<DeparturesResponseDTO>

    @Retry
    @GET("booking/products/summary")
    suspend fun getSummaryProducts(
        @Query("outboundDepartureId") outboundDepartureId: String?,
        @Query("outboundCarId") outboundCarId: String?,
        @Query("outboundPassengerCount") outboundPassengerCount: Int,
        @Query("returnDepartureId") returnDepartureId: String?,
        @Query("returnCarId") returnCarId: String?,
        @Query("returnPassengerCount") returnPassengerCount: Int?,
        @Query("isEditingBooking") isEditingBooking: Boolean,
        @Query("currency") currency: CurrencyTypeDTO?,
        @Header("Site") site: SiteDTO?
    ): Response<SummaryProductsResponseDTO>

    /**
     * Add-ons and food for one departure; the editing booking's products count as available.
     */
    @Retry
    @GET("booking/departures/{departureId}/products")
    suspend fun getProducts(
        @Path("departureId") departureId: String,
        @Query("carId") carId: String,
        @Query("passengerCount") passengerCount: Int,
        @Query("editingReservationNumber") editingReservationNumber: String?,
        @Query("editingPhoneNumber") editingPhoneNumber: String?,
        @Query("currency") currency: CurrencyTypeDTO?,
        @Header("Site") site: SiteDTO
    ): Response<ProductsResponseDTO>

    @Retry
    @GET("booking/trailers")
    suspend fun getTrailers(@Header("Site") site: SiteDTO): Response<TrailersResponseDTO>

    @Retry
    @GET("booking/transports/{transportId}/products")
    suspend fun getTransportProducts(
        @Path("transportId") transportId: String,
        @Header("Site") site: SiteDTO
    ): Response<TransportProductsResponseDTO>

    @Retry
    @GET("bookings/{reservationNumber}")
    suspend fun getBooking(
        @Path("reservationNumber") reservationNumber: String,
        @Query("phone") phone: String,
        @Header("Site") site: SiteDTO
    ): Response<BookingWrapperResponseDTO>

    /**
     * Headers of the listed bookings; each is found by reservation number and phone.
     */
    @Retry
    @POST("bookings/headers")
    suspend fun getBookingHeaders(@Body parameters: BookingsRequestParameters): Response<BookingHeadersResponseDTO>

    @POST("bookings")
    suspend fun createBooking(
        @Body parameters: CreateBookingRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<CreateBookingResponseDTO>

    /**
     * Replaces the content of an existing booking (a change of departure, addons or food).
     */
    @PUT("bookings/{reservationNumber}")
    suspend fun updateBooking(
        @Path("reservationNumber") reservationNumber: String,
        @Query("phone") phone: String,
        @Body parameters: CreateBookingRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<CreateBookingResponseDTO>

    /**
     * Refunds the booking; the reply is the refunded booking with its refund amount and fee.
     */
    @POST("bookings/{reservationNumber}/refund")
    suspend fun refundBooking(
        @Path("reservationNumber") reservationNumber: String,
        @Query("phone") phone: String,
        @Header("Site") site: SiteDTO
    ): Response<BookingWrapperResponseDTO>

    /**
     * Checks the booking in early; the reply is the checked-in booking.
     */
    @POST("bookings/{reservationNumber}/checkin")
    suspend fun earlyCheckIn(
        @Path("reservationNumber") reservationNumber: String,
        @Query("phone") phone: String,
        @Body parameters: EarlyCheckInRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<BookingWrapperResponseDTO>
}

/*
 * Implements IBookingService over the Retrofit BookingApi. Every method runs its request on
 * Dispatchers.IO inside BaseService.withContextHandlingErrors and passes the Retrofit Response to
 * the response() helper, which yields the ApiResult. Thrown failures become Error values (an
 * ApiException keeps its own status, an IOException becomes NoNetwork, anything else
 * UnknownError), while cancellation is rethrown. On the way, model types are turned into wire
 * types: Site into SiteDTO, CurrencyType into CurrencyTypeDTO and PassengerInfo into three counts.
 */
package dk.telnerex.services.booking

import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.BaseService
import dk.telnerex.services.booking.request.BookingsRequestParameters
import dk.telnerex.services.booking.request.CreateBookingRequestParameters
import dk.telnerex.services.booking.request.EarlyCheckInRequestParameters
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.response
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import kotlinx.coroutines.Dispatchers
import org.threeten.bp.LocalDate

/**
 * Return types are inferred from withContextHandlingErrors; each must stay ApiResult of the
 * interface's DTO, or the override no longer compiles.
 */
class BookingService(private val bookingApi: BookingApi) : BaseService(), IBookingService {
    override suspend fun getDepartures(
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
    ) = withContextHandlingErrors(Dispatchers.IO) {
        // Example: a PassengerInfo with adultCount 2, childCount 1 and infantCount 0 sends
        // adults=2, children=1, infants=0. Retrofit repeats transportProductId once per list item,
        // so [a, b] gives two such parameters and an empty list gives none. Null ids and a null
        // currency are left out of the query.
        bookingApi.getDepartures(
            routeId = routeId,
            date = date,
            days = days,
            adults = passengerInfo.adultCount,
            children = passengerInfo.childCount,
            infants = passengerInfo.infantCount,
            transportationId = transportationId,
            trailerId = trailerId,
            transportProductIds = transportProductIds,
            multiRideCardId = multiRideCardId,
            commuterAgreementId = commuterAgreementId,
            editingReservationNumber = editingReservationNumber,
            editingPhoneNumber = editingPhoneNumber,
            currency = currency?.let { CurrencyTypeDTO(it) },
            site = SiteDTO(site)
        ).response()
    }

    /**
     * The only method whose site may be null: a null Site maps to a null SiteDTO, and Retrofit
     * then sends no Site header. A null returnPassengerCount is likewise dropped from the query,
     * while outboundPassengerCount and isEditingBooking are always sent.
     */
    override suspend fun getSummaryProducts(
        outboundDepartureId: String?,
        outboundCarId: String?,
        outboundPassengerCount: Int,
        returnDepartureId: String?,
        returnCarId: String?,
        returnPassengerCount: Int?,
        isEditingBooking: Boolean,
        site: Site?,
        currency: CurrencyType?
    ) = withContextHandlingErrors(Dispatchers.IO) {
        bookingApi.getSummaryProducts(
            outboundDepartureId = outboundDepartureId,
            outboundCarId = outboundCarId,
            outboundPassengerCount = outboundPassengerCount,
            returnDepartureId = returnDepartureId,
            returnCarId = returnCarId,
            returnPassengerCount = returnPassengerCount,
            isEditingBooking = isEditingBooking,
            currency = currency?.let { CurrencyTypeDTO(it) },
            site = site?.let { SiteDTO(it) }
        ).response()
    }

    override suspend fun getProducts(
        departureId: String,
        carId: String,
        passengerCount: Int,
        site: Site,
        editingReservationNumber: String?,
        editingPhoneNumber: String?,
        currency: CurrencyType?
    ) = withContextHandlingErrors(Dispatchers.IO) {
        // The interface puts site before the editing fields and BookingApi puts it after them;
        // named arguments keep the two String? editing values from trading places if either
        // signature is reordered.
        bookingApi.getProducts(
            departureId = departureId,
            carId = carId,
            passengerCount = passengerCount,
            editingReservationNumber = editingReservationNumber,
            editingPhoneNumber = editingPhoneNumber,
            currency = currency?.let { CurrencyTypeDTO(it) },
            site = SiteDTO(site)
        ).response()
    }

    override suspend fun getTrailers(site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        bookingApi.getTrailers(SiteDTO(site)).response()
    }

    override suspend fun getTransportProducts(transportId: String, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        bookingApi.getTransportProducts(transportId, SiteDTO(site)).response()
    }

    override suspend fun getBooking(reservationNumber: String, phone: String, site: Site) =
        withContextHandlingErrors(Dispatchers.IO) {
            bookingApi.getBooking(reservationNumber, phone, SiteDTO(site)).response()
        }

    /**
     * Needs no Site; the parameters go through unchanged as the request body.
     */
    override suspend fun getBookingHeaders(parameters: BookingsRequestParameters) = withContextHandlingErrors(Dispatchers.IO) {
        bookingApi.getBookingHeaders(parameters).response()
    }

    override suspend fun createBooking(parameters: CreateBookingRequestParameters, site: Site) =
        withContextHandlingErrors(Dispatchers.IO) {
            bookingApi.createBooking(parameters, SiteDTO(site)).response()
        }

    override suspend fun updateBooking(
        reservationNumber: String,
        phone: String,
        parameters: CreateBookingRequestParameters,
        site: Site
    ) = withContextHandlingErrors(Dispatchers.IO) {
        // Sends the same CreateBookingRequestParameters type as createBooking, with the booking
        // addressed by reservation number and phone.
        bookingApi.updateBooking(reservationNumber, phone, parameters, SiteDTO(site)).response()
    }

    /**
     * Refund and early check-in reply with BookingWrapperResponseDTO, the same type getBooking
     * returns.
     */
    override suspend fun refundBooking(reservationNumber: String, phone: String, site: Site) =
        withContextHandlingErrors(Dispatchers.IO) {
            bookingApi.refundBooking(reservationNumber, phone, SiteDTO(site)).response()
        }

    override suspend fun earlyCheckIn(
        reservationNumber: String,
        phone: String,
        parameters: EarlyCheckInRequestParameters,
        site: Site
    ) = withContextHandlingErrors(Dispatchers.IO) {
        bookingApi.earlyCheckIn(reservationNumber, phone, parameters, SiteDTO(site)).response()
    }
}

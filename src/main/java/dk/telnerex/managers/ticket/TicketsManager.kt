package dk.telnerex.managers.ticket

import dk.molslinien.R
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.localstorage.bookings.IBookingsRepository
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.commuter.ICommuterManager
import dk.telnerex.managers.agreement.multiride.IMultiRideManager
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.merge.AssetsMergeSource
import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.model.agreement.IAgreementDeparture
import dk.telnerex.model.agreement.multiRide.MultiRideBookingTicket
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingHeader
import dk.telnerex.model.config.Site
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.booking.IAccountBookingsService
import dk.telnerex.services.booking.IBookingService
import dk.telnerex.services.booking.request.BookingsRequestParameters
import dk.telnerex.services.booking.request.BookingsRequestParameters.BookingRequestParameters
import dk.telnerex.services.booking.request.EarlyCheckInRequestParameters
import dk.telnerex.services.booking.response.booking.BookingHeaderResponseDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.multiRide.IMultiRideService
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

/**
 * The tickets of this device (stored locally) or of the logged-in account, plus the agreements'
 * tickets. The device's tickets are offered for merging at login.
 */
@Singleton
class TicketsManager @Inject constructor(
    private val bookingService: IBookingService,
    private val accountBookingsService: IAccountBookingsService,
    private val multiRideService: IMultiRideService,
    internal val bookingsRepository: IBookingsRepository,
    private val settings: ISettings,
    private val commuterManager: ICommuterManager,
    private val multiRideManager: IMultiRideManager,
    userManager: IUserManager,
) : AssetsMergeSource {
    /**
     * bookingHeaders mirrors the bookings repository: the device's tickets when logged out, the
     * account's active tickets when logged in.
     */
    data class TicketsState(
        val bookingHeaders: List<BookingHeader> = emptyList(),
        val activeBooking: Booking? = null,
        val commuterBookingHeaders: List<BookingHeader> = emptyList(),
        val multiRideBookingHeaders: List<BookingHeader> = emptyList(),
    ) {
        val upcomingBookingHeaders: List<BookingHeader>
            get() = (bookingHeaders + commuterBookingHeaders + multiRideBookingHeaders)
                .distinctBy { it.reservationId }
                .filterNot { it.date.isBefore(LocalDate.now()) }
                .sortedWith(compareBy(BookingDateSelector, BookingDepartureTimeSelector))
    }

    internal val ticketsState = MutableStateFlow(TicketsState())
    val state: StateFlow<TicketsState> = ticketsState.asStateFlow()

    private val _activeTicketCount = MutableStateFlow(0)
    val activeTicketCount: StateFlow<Int> = _activeTicketCount.asStateFlow()

    internal val bookingHeaderMapper = BookingHeaderMapper
    internal var previousAuthenticationType: AuthenticationType = AuthenticationType.None

    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken)

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch { ticketsState.collect { ActiveTicketCountUpdater(this@TicketsManager)(it) } }
        scope.launch {
            userManager.userState.map { it.authenticationType }.distinctUntilChanged()
                .collect { AuthenticationTypeListener(this@TicketsManager)(it) }
        }
        scope.launch { commuterManager.state.collect { CommuterStateListener(this@TicketsManager)(it) } }
        scope.launch { multiRideManager.state.collect { MultiRideStateListener(this@TicketsManager)(it) } }
    }

    override suspend fun assets() = AssetsMergeType.Tickets(bookingsRepository.getBookings())

    internal fun updateActiveTicketCount(state: TicketsState) {
        _activeTicketCount.value = state.upcomingBookingHeaders.count { !it.refunded }
    }

    internal suspend fun removeLocalAssets() = LocalBookingsSaver(this)(emptyList())

    /**
     * Reloads the account's active tickets, or the headers of the tickets stored on the device.
     */
    suspend fun updateLocalBookings(): ManagerResult<Unit> {
        val token = authToken
        val result = if (token != null) {
            accountBookingsService.getActiveBookings(token).mapOnSuccess { TicketHistoryResult(this)(it) }
        } else {
            val stored = bookingsRepository.getBookings()
            if (stored.isEmpty()) ApiResult.Success(stored) else fetchBookingHeaders(stored.map { BookingRequestParameters(it.reservationId, it.phone) })
        }
        return result.mapOnSuccess {
            LocalBookingsSaver(this)(it.sortedWith(compareBy(BookingDateSelector, BookingDepartureTimeSelector)))
        }.toManagerResult()
    }

    internal suspend fun updateWithBookingsFromCommuterManager() {
        val headers = agreementBookingHeaders(commuterManager.state.value.agreements.flatMap { it.activeTickets }) ?: return
        ticketsState.update { it.copy(commuterBookingHeaders = headers) }
    }

    internal suspend fun updateWithBookingsFromMultiRideManager() {
        val tickets = multiRideManager.state.value.multiRideCards.flatMap { card ->
            (multiRideService.getTicketHistory(card.id, MultiRideManager.forceMolsSite) as? ApiResult.Success)?.data?.tickets.orEmpty()
        }.map(::MultiRideBookingTicket).filterNot { it.date.isBefore(LocalDate.now()) }
        val headers = agreementBookingHeaders(tickets) ?: return
        ticketsState.update { it.copy(multiRideBookingHeaders = headers) }
    }

    /**
     * Loads a booking and makes it the active booking.
     */
    suspend fun getBooking(reservationNumber: String, phone: String, site: Site): ManagerResult<Booking> =
        bookingService.getBooking(reservationNumber, phone, site)
            .mapOnSuccess { BookingResponseMapper(site, this)(it) }.toManagerResult()

    /**
     * Refunds a booking; the refunded booking becomes the active booking and the ticket list
     * reloads to show it refunded.
     */
    suspend fun refund(reservationNumber: String, phone: String, site: Site): ManagerResult<Booking> =
        bookingService.refundBooking(reservationNumber, phone, site)
            .mapOnSuccess { BookingResponseMapper(site, this)(it) }.toManagerResult()
            .onSuccess { updateLocalBookings() }

    /**
     * Checks a booking in early with its passengers and licence plate; the checked-in booking
     * becomes the active booking and the ticket list reloads to show it checked in.
     */
    suspend fun earlyCheckIn(
        reservationNumber: String,
        phone: String,
        site: Site,
        parameters: EarlyCheckInRequestParameters,
    ): ManagerResult<Booking> =
        bookingService.earlyCheckIn(reservationNumber, phone, parameters, site)
            .mapOnSuccess { BookingResponseMapper(site, this)(it) }.toManagerResult()
            .onSuccess { updateLocalBookings() }

    /**
     * Writes an account booking's receipt PDF into outputFile; receipts need a login.
     */
    suspend fun downloadReceipt(reservationNumber: String, phone: String, outputFile: File): ManagerResult<Unit> {
        val token = authToken ?: return ManagerResult.Error.ErrorResource(R.string.ticketDetails_shareReceipt_loginRequired)
        return accountBookingsService.downloadReceiptPdf(reservationNumber, phone, token, outputFile).toManagerResult()
    }

    /**
     * Adds an existing ticket to the account, or stores it on the device when logged out.
     */
    suspend fun addTicket(reservationNumber: String, phone: String): ManagerResult<Unit> {
        authToken?.let { token ->
            return accountBookingsService.addExistingBooking(reservationNumber, phone, token).toUnitManagerResult()
                .onSuccess { updateLocalBookings() }
        }
        return when (val result = fetchBookingHeaders(listOf(BookingRequestParameters(reservationNumber, phone)))) {
            is ApiResult.Error -> result.toManagerResult()
            is ApiResult.Success -> if (result.data.isEmpty()) {
                ManagerResult.Error.ErrorResource(R.string.error_general)
            } else {
                AddTicketsSorter(this)(result.data)
                ManagerResult.Success(Unit)
            }
        }
    }

    /**
     * Takes in a just-purchased booking (stored on the device when logged out).
     *
     * @return The return leg's reservation number, if the purchase has one.
     */
    suspend fun addPurchasedBookings(reservationNumber: String, phone: String): ManagerResult<String?> {
        val returnReservationNumber = Ref.ObjectRef<String?>()
        val headers = fetchBookingHeaders(listOf(BookingRequestParameters(reservationNumber, phone)))
        return if (authToken == null) {
            headers.mapOnSuccess {
                PurchaseTicketsSorter(returnReservationNumber, this, reservationNumber)(it)
                PurchaseReturnNumberReader(returnReservationNumber)(it)
            }
        } else {
            headers.mapOnSuccess {
                ReturnReservationNumberFinder(returnReservationNumber, reservationNumber)(it)
                updateLocalBookings()
                ReturnNumberReader(returnReservationNumber)(it)
            }
        }.toManagerResult()
    }

    /**
     * Past tickets, newest first: the account's history, or the device's past tickets.
     */
    suspend fun getTicketHistory(take: Int, skip: Int): ManagerResult<List<BookingHeader>> {
        val comparator = TicketHistoryComparator(TicketHistoryDateComparator())
        val token = authToken ?: return ManagerResult.Success(
            bookingsRepository.getBookings().filter { it.date.isBefore(LocalDate.now()) }
                .sortedWith(comparator).drop(skip).take(take)
        )
        return accountBookingsService.getHistoricBookings(take, skip, token)
            .mapOnSuccess { TicketHistoryResult(this)(it).sortedWith(comparator) }.toManagerResult()
    }

    /**
     * The header of a booking that need not be on the list, as a check-in link opens it; null if it could not be loaded.
     */
    suspend fun getBookingHeader(reservationNumber: String, phone: String): BookingHeader? =
        (fetchBookingHeaders(listOf(BookingRequestParameters(reservationNumber, phone))) as? ApiResult.Success)?.data?.firstOrNull()

    private suspend fun fetchBookingHeaders(bookings: List<BookingRequestParameters>): ApiResult<List<BookingHeader>> {
        Logger.log("Fetching bookings: ${bookings.joinToString(transform = BookingRequestLabeler)}", "TicketsManager")
        val stopNames = mutableMapOf<String, String>()
        return bookingService.getBookingHeaders(BookingsRequestParameters(bookings))
            .mapOnSuccess { response -> response.bookings.mapNotNull { bookingHeaderMapper.mapBookingHeader(it, stopNames) } }
    }

    /**
     * Headers of the agreement tickets that have a phone number; null if they could not be loaded.
     */
    private suspend fun agreementBookingHeaders(departures: List<IAgreementDeparture>): List<BookingHeader>? {
        val bookings = departures.mapNotNull { departure -> departure.phone?.let { BookingRequestParameters(departure.reservationNumber, it) } }
        if (bookings.isEmpty()) return emptyList()
        return (fetchBookingHeaders(bookings) as? ApiResult.Success)?.data
    }
}

/**
 * Drops a header that doesn't map to the app's model. stopNames is shared by the headers of one
 * response.
 */
internal object BookingHeaderMapper {
    fun mapBookingHeader(dto: BookingHeaderResponseDTO, stopNames: MutableMap<String, String>): BookingHeader? =
        runCatching { BookingHeader(dto) }.getOrNull()
}

package dk.telnerex.managers.route

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.CommuterBookingData
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.MultiRideBookingData
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.TransportProducts
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.CurrencyType
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

/**
 * The selected site, route, transportation and legs of the booking being made. Passengers,
 * trailer and transport products are chosen on the outbound leg; a two-way booking's return leg
 * copies them.
 */
interface IRouteManager {
    val routeState: StateFlow<RouteState>
    val sharedSelectedState: StateFlow<RouteSharedSelectedState?>
    val outboundSelectedState: StateFlow<RouteSelectedState?>

    /**
     * Null unless the booking is two-way.
     */
    val returnSelectedState: StateFlow<RouteSelectedState?>

    /**
     * The leg of the departure direction shown now.
     */
    val activeSelectedState: StateFlow<RouteSelectedState?>
    val activeDirectionState: StateFlow<DepartureDirection>
    val bookingTypeState: StateFlow<BookingType>

    /**
     * The currency chosen in the profile; the shared state's currency falls back to the site's
     * first enabled currency when the site does not offer it.
     */
    val currencyState: StateFlow<CurrencyType>

    /**
     * Selects the site with its most chosen route; null clears the selection.
     */
    suspend fun setSite(site: Site?)

    /**
     * Selects a route by its id (outbound direction) or by a direction's id.
     */
    suspend fun setRoute(route: String)

    suspend fun flipDirection()

    fun setActiveDirection(direction: DepartureDirection)

    fun setBookingType(bookingType: BookingType, copyOutboundToReturn: Boolean = true)

    suspend fun setPassengerInfo(info: PassengerInfo)

    fun setStartDate(date: LocalDate)

    suspend fun getTransportations(): List<Transportation>

    /**
     * A different transportation drops the selected trailer, transport products and cargo.
     */
    suspend fun setTransportation(transportation: Transportation)

    fun setCargoInfo(outbound: TransportationCargoInfo, inbound: TransportationCargoInfo?)

    suspend fun getTrailers(): ManagerResult<List<TrailerProduct>>

    fun setTrailer(trailer: TrailerProduct?)

    suspend fun getTransportProducts(transportationId: String): ManagerResult<TransportProducts>

    fun setTransportProducts(products: List<Product>)

    suspend fun setCurrency(currency: CurrencyType)

    /**
     * A two-way booking on the agreement's transportation and passengers; with preselectLegs the
     * agreement's first route is selected.
     */
    suspend fun setupForCommuter(data: CommuterBookingData, site: Site)

    /**
     * A booking paid with the card's charges, offering only the card's transportations.
     */
    suspend fun setupForMultiRide(data: MultiRideBookingData, site: Site)

    /**
     * The site, route direction, transportation and passengers of the booking being changed.
     */
    suspend fun setupForEdit(booking: Booking)
}

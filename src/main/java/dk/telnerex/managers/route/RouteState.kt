package dk.telnerex.managers.route

import dk.telnerex.model.booking.CommuterBookingData
import dk.telnerex.model.booking.MultiRideBookingData
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.model.config.LocalizedSiteConfiguration
import dk.telnerex.model.config.Route
import dk.telnerex.model.config.RouteDirectionGroup
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.CurrencyType
import org.threeten.bp.LocalDate

/**
 * The configuration of the selected site.
 */
data class RouteState(
    val configuration: LocalizedSiteConfiguration? = null,
)

/**
 * What both legs of a booking share. routeDirection is the outbound leg's direction of the route.
 * The cargo of each leg goes with a freight transportation.
 */
data class RouteSharedSelectedState(
    val site: Site,
    val route: Route,
    val routeDirection: RouteDirection = RouteDirection.Outbound,
    val selectedTransportation: Transportation? = null,
    val currency: CurrencyType = CurrencyType.DKK,
    val multiRideBookingData: MultiRideBookingData? = null,
    val commuterBookingData: CommuterBookingData? = null,
    val outboundCargoInfo: TransportationCargoInfo? = null,
    val returnCargoInfo: TransportationCargoInfo? = null,
)

/**
 * One leg of a booking: its route direction, passengers, trailer, transport products and the
 * first date the departures are shown from.
 */
data class RouteSelectedState(
    val routeDirectionGroup: RouteDirectionGroup,
    val passengerInfo: PassengerInfo = PassengerInfo(adultCount = 1, childCount = 0, infantCount = 0),
    val selectedTrailer: TrailerProduct? = null,
    val selectedTransportProducts: List<Product> = emptyList(),
    val selectedStartDate: LocalDate = LocalDate.now(),
)

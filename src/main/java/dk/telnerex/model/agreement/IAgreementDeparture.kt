package dk.telnerex.model.agreement

import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.model.booking.RouteType

/**
 * A departure booked on an agreement (commuter or multi-ride). phone is null when the booking
 * can't be opened. route names both harbours ("A - B"); agreements are for ferry routes.
 */
interface IAgreementDeparture : IDepartureInfo {
    val reservationNumber: String
    val phone: String?
    val route: String
    override val departureHarborName: String get() = route.substringBefore(" - ")
    override val arrivalHarborName: String get() = route.substringAfter(" - ", "")
    override val routeType: RouteType get() = RouteType.Ferry
}

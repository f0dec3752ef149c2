/*
 * The closed set of events passed to IAnalyticsTracker.trackEvent. The object cases carry no data.
 * The data classes carry a permission toggle's new state, or a chosen ticket with its departure,
 * transportation, booking type and flags.
 */
package dk.telnerex.core.analytics

import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.config.Transportation

sealed class AnalyticsEvent {
    data object SaleOnBoardOrderError : AnalyticsEvent()

    data object ContactCall : AnalyticsEvent()

    data class LocationPermissionToggled(val enabled: Boolean) : AnalyticsEvent()

    data class SelectTicketTypeEvent(
        val ticket: DepartureTicket,
        val departure: Departure,
        val transportation: Transportation,
        val bookingType: BookingType,
        val isEditing: Boolean,
        val isCheapestTicket: Boolean,
    ) : AnalyticsEvent()
}

/*
 * Holds the departures tab's loading flag, its optional travel time and its load-error flag; it
 * starts in the loading state.
 */
package dk.telnerex.ui.views.screens.booking.departures

import dk.telnerex.model.booking.TravelTimeToNearestHarborOnRoute

data class DepartureTabState(
    val isLoading: Boolean = true,
    val travelTime: TravelTimeToNearestHarborOnRoute? = null,
    val showLoadDepartureError: Boolean = false
)

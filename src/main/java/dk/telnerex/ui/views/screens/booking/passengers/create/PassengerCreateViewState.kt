/*
 * Screen state for passenger creation: only a loading flag, false by default.
 */
package dk.telnerex.ui.views.screens.booking.passengers.create

data class PassengerCreateViewState(
    val isLoading: Boolean = false,
)

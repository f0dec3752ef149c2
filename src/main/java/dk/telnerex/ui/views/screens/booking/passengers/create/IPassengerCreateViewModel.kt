/*
 * Contract for the passenger-create screen: form input handling, a loading state, and registration
 * with a completion callback.
 */
package dk.telnerex.ui.views.screens.booking.passengers.create

import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import kotlinx.coroutines.flow.StateFlow

interface IPassengerCreateViewModel : IPassengerInputHandler {

    val viewState: StateFlow<PassengerCreateViewState>
    fun registerPassenger(proceed: () -> Unit)
}

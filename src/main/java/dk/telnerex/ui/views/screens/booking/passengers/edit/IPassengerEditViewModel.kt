/*
 * Passenger edit screen contract: adds state, delete dialog control, and update or delete actions
 * to the shared passenger input handling.
 */
package dk.telnerex.ui.views.screens.booking.passengers.edit

import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

interface IPassengerEditViewModel : IPassengerInputHandler {

    val viewState: StateFlow<PassengerEditViewState>

    fun startDeleteFlow()

    fun cancelDeleteFlow()

    /**
     * Returns the Job so callers can await or cancel the update.
     */
    fun updatePassenger(finishFlow: () -> Unit): Job

    fun deletePassenger(finishFlow: () -> Unit)
}

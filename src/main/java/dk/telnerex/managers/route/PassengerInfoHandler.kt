/*
 * Stores new passenger info in the outbound selected state by copying the current selection.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.booking.PassengerInfo

import kotlinx.coroutines.flow.update

/**
 * Invoke class for passenger info handling.
 */
internal class PassengerInfoHandler(private val routeManager: RouteManager) {
    suspend operator fun invoke(info: PassengerInfo) {
        routeManager.outboundSelectedState.update {
            // If there is no outbound selection yet (null), the state stays null and the info is
            // dropped.
            it?.copy(passengerInfo = info)
        }
    }
}

/*
 * Sends each route direction change straight to routeManager.onDirectionChanged and adds no logic
 * of its own.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.booking.RouteDirection

/**
 * Invoke class for directions.
 */
internal class DirectionHandler(private val routeManager: RouteManager) {
    suspend operator fun invoke(direction: RouteDirection) {
        routeManager.onDirectionChanged(direction)
    }
}

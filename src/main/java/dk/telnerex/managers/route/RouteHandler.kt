package dk.telnerex.managers.route

/**
 * Invoke class for handling routes.
 */
internal class RouteHandler(private val routeManager: RouteManager) {
    suspend operator fun invoke(route: String) {
        // Passes the route string unchanged to the manager's internal setter.
        routeManager.setRouteInternal(route)
    }
}

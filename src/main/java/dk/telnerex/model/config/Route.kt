/*
 * Models a route as an outbound and a return direction group, built either from a configuration
 * DTO or as a fixed sample. The DTO constructor passes the same region flag to both groups and
 * derives the early check-in flag. The lookup methods select a direction by enum or by main route
 * id.
 */
package dk.telnerex.model.config

import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class Route(
    val id: String,
    val outRoute: RouteDirectionGroup,
    val returnRoute: RouteDirectionGroup,
    val usesRegions: Boolean,
    val isEarlyCheckInPossible: Boolean
) {

    /**
     * Early check-in is true if any sub-route in either direction allows it; one outbound
     * sub-route allowing it is enough.
     */
    constructor(routeDTO: ConfigurationResponseDTO.RouteDTO, useRegions: Boolean) : this (
        routeDTO.id,
        RouteDirectionGroup(routeDTO.outRoute, useRegions),
        RouteDirectionGroup(routeDTO.returnRoute, useRegions),
        useRegions,
        isEarlyCheckInPossible = routeDTO.outRoute.routes.any { route -> route.isEarlyCheckInPossible } ||
            routeDTO.returnRoute.routes.any { route -> route.isEarlyCheckInPossible }
    )

    fun getRouteDirection(direction: RouteDirection): RouteDirectionGroup {
        return when (direction) {
            RouteDirection.Outbound -> outRoute
            RouteDirection.Return -> returnRoute
        }
    }

    /**
     * Outbound is checked first, so if both groups share the same mainRouteId, outbound is
     * returned; an unmatched id gives null.
     */
    fun getRouteDirection(id: String): RouteDirectionGroup? = when(id) {
        outRoute.mainRouteId -> outRoute
        returnRoute.mainRouteId -> returnRoute
        else -> null
    }

    companion object {

        /**
         * Fixed sample instance with hard-coded values for both directions.
         */
        val mock = Route(
            id = "3",
            outRoute = RouteDirectionGroup.mockAarhusOdden,
            returnRoute = RouteDirectionGroup.mockOddenAarhus,
            usesRegions = true,
            isEarlyCheckInPossible = true
        )

    }

}

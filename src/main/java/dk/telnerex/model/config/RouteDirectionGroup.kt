/*
 * Builds a direction group from its DTO: every route becomes a RouteDirectionDetails, the private
 * main() helper chooses the route whose harbors the group shows, and useRegionsAsHarbors comes
 * from the caller. The companion holds two fixed groups running in opposite directions, both with
 * empty route lists.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

/**
 * The harbors are those of the main route (the first route that is no sub route).
 */
@Serializable
data class RouteDirectionGroup(
    val mainRouteId: String,
    val name: String,
    val departureHarbor: Harbor,
    val arrivalHarbor: Harbor,
    val routes: List<RouteDirectionDetails>,
    val useRegionsAsHarbors: Boolean,
) {
    /**
     * main() runs twice on the same list and so picks the same route both times. An empty routes
     * list throws NoSuchElementException in first().
     */
    constructor(dto: ConfigurationResponseDTO.RouteDirectionGroupDTO, useRegions: Boolean) : this(
        dto.mainRouteId,
        dto.name,
        Harbor(dto.routes.main().departureHarbor),
        Harbor(dto.routes.main().arrivalHarbor),
        dto.routes.map { RouteDirectionDetails(it) },
        useRegions,
    )

    companion object {
        private val aarhus = Harbor("AAR", "Aarhus", Region.mockJutland, true)
        private val odden = Harbor("ODD", "Odden", Region.mockZealand, true)

        val mockAarhusOdden = RouteDirectionGroup("AAR-ODD", "Aarhus - Odden", aarhus, odden, listOf(), true)
        val mockOddenAarhus = RouteDirectionGroup("ODD-AAR", "Odden - Aarhus", odden, aarhus, listOf(), true)
    }
}

/**
 * Example: routes [sub A, main B, main C] give B. If every route is a sub route, the first one is
 * used.
 */
private fun List<ConfigurationResponseDTO.RouteDirectionDetailsDTO>.main() = firstOrNull { !it.isSubRoute } ?: first()

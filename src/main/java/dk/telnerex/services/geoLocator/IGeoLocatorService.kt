/*
 * Abstraction over the geolocator endpoints that takes the domain Site and returns ApiResult
 * rather than a raw Response.
 */
package dk.telnerex.services.geoLocator

import dk.telnerex.model.config.Site
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborOnRouteResponseDTO
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborResponseDTO
import dk.telnerex.services.helpers.ApiResult

interface IGeoLocatorService {
    suspend fun getTravelTimeToNearestHarbor(
        latitude: Double,
        longitude: Double,
        site: Site
    ): ApiResult<TravelTimeToNearestHarborResponseDTO>

    /**
     * routeId comes after the coordinates here but first in GeoLocatorApi, so an implementation
     * must reorder the arguments when delegating.
     */
    suspend fun getTravelTimeToNearestHarborOnRoute(
        latitude: Double,
        longitude: Double,
        routeId: String,
        site: Site
    ): ApiResult<TravelTimeToNearestHarborOnRouteResponseDTO>
}

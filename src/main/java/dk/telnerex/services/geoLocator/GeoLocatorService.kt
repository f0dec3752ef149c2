/*
 * Wraps GeoLocatorApi's two travel-time lookups to the nearest harbor, one of them limited to a
 * given route. Each method converts the domain Site into a SiteDTO, runs the call on
 * Dispatchers.IO through BaseService's withContextHandlingErrors and maps the Retrofit Response to
 * an ApiResult with response().
 */
package dk.telnerex.services.geoLocator

import dk.telnerex.model.config.Site
import dk.telnerex.services.BaseService
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborOnRouteResponseDTO
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborResponseDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

internal class GeoLocatorService(
    private val api: GeoLocatorApi,
): IGeoLocatorService, BaseService() {

    override suspend fun getTravelTimeToNearestHarbor(
        latitude: Double,
        longitude: Double,
        site: Site
    ): ApiResult<TravelTimeToNearestHarborResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // Latitude and longitude are passed by position, so their order must match the API
            // declaration; only site is named.
            api.getTravelTimeToNearestHarbor(
                latitude, longitude,
                site = SiteDTO(site),
            ).response()
        }
    }

    override suspend fun getTravelTimeToNearestHarborOnRoute(
        latitude: Double,
        longitude: Double,
        routeId: String,
        site: Site
    ): ApiResult<TravelTimeToNearestHarborOnRouteResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // Every argument is named here, so this call does not depend on GeoLocatorApi's
            // parameter order.
            api.getTravelTimeToNearestHarborOnRoute(
                routeId = routeId,
                latitude = latitude,
                longitude = longitude,
                site = SiteDTO(site),
            ).response()
        }
    }
}

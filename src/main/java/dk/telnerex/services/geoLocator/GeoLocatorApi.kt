/*
 * Retrofit declarations for the travel time from a coordinate to the nearest harbor, either any
 * harbor of the site or only harbors of one route. The coordinates go as query parameters, the
 * route id as a path segment and the site as the Site header. Both calls are marked @Retry, so
 * RetryInterceptor repeats them after I/O failures or 5xx answers.
 */
package dk.telnerex.services.geoLocator

import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborOnRouteResponseDTO
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborResponseDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface GeoLocatorApi {
    @Retry
    @GET("geolocator/nearestharbor")
    suspend fun getTravelTimeToNearestHarbor(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Site") site: SiteDTO
    ): Response<TravelTimeToNearestHarborResponseDTO>

    /**
     * Only harbors that the route departs from count.
     */
    @Retry
    @GET("geolocator/routes/{routeId}/nearestharbor")
    suspend fun getTravelTimeToNearestHarborOnRoute(
        @Path("routeId") routeId: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Site") site: SiteDTO
    ): Response<TravelTimeToNearestHarborOnRouteResponseDTO>
}

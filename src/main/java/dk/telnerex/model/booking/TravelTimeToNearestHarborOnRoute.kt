/*
 * Converts a response that names the nearest harbor on a route into a domain object holding one
 * travel duration per travel mode. Each DTO entry is mapped through TravelTime's constructor.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.geoLocator.dto.TravelTimeResponseDTO
import dk.telnerex.services.geoLocator.dto.TravelTimeToNearestHarborOnRouteResponseDTO
import org.threeten.bp.Duration

data class TravelTimeToNearestHarborOnRoute(
    val harborId: String,
    val harborName: String,
    val travelTimes: List<TravelTime>,
) {
    constructor(dto: TravelTimeToNearestHarborOnRouteResponseDTO) : this(dto.harborId, dto.harborName, dto.travels.map(::TravelTime))

    data class TravelTime(
        val travelMode: String,
        val travelTime: Duration,
    ) {
        constructor(dto: TravelTimeResponseDTO) : this(dto.travelMode, dto.travelTime)
    }
}

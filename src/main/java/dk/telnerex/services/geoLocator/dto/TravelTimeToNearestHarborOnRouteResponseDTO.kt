/*
 * Nearest harbor on a route, with one travel time per travel mode.
 */
package dk.telnerex.services.geoLocator.dto

import kotlinx.serialization.Serializable

@Serializable
data class TravelTimeToNearestHarborOnRouteResponseDTO(
    val harborId: String,
    val harborName: String,
    val travels: List<TravelTimeResponseDTO>,
)

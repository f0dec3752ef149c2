package dk.telnerex.services.geoLocator.dto

import kotlinx.serialization.Serializable

/**
 * Travel time response object containing harbor name
 * and list of travels.
 * An instance of [TravelTimeResponseDTO] represents one travel.
 */
@Serializable
data class TravelTimeToNearestHarborResponseDTO(
    val harborName: String,
    val travels: List<TravelTimeResponseDTO>
)

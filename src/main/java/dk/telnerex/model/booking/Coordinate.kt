/*
 * Serializable latitude and longitude pair, with a fixed mock value at 55.0, 12.0.
 */
package dk.telnerex.model.booking

import kotlinx.serialization.Serializable

@Serializable
data class Coordinate(
    val latitude: Double,
    val longitude: Double
) {
    companion object {
        val mock = Coordinate(latitude = 55.0, longitude = 12.0)
    }
}

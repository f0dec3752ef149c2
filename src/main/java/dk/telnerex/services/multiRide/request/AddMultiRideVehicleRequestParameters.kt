/*
 * Serializable pair of an id and number plate, encoded under those property names.
 */
package dk.telnerex.services.multiRide.request

import kotlinx.serialization.Serializable

@Serializable
data class AddMultiRideVehicleRequestParameters(val id: String, val numberPlate: String)

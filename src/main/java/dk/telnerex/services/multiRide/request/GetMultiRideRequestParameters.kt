/*
 * Serializable wrapper whose single ids field encodes as a list of strings.
 */
package dk.telnerex.services.multiRide.request

import kotlinx.serialization.Serializable

@Serializable
data class GetMultiRideRequestParameters(val ids: List<String>)

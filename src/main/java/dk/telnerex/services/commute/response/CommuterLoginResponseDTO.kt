/*
 * Serializable login result that pairs a commuter identifier with that commuter's list of
 * agreements.
 */
package dk.telnerex.services.commute.response

import kotlinx.serialization.Serializable

@Serializable
data class CommuterLoginResponseDTO(
	val commuterId: String,
	val agreements: List<CommuterAgreementResponseDTO>
)

/*
 * Serializable wrapper that carries the multi-ride price steps as one list under the key
 * priceSteps.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRidePriceStepsResponseDTO(
    val priceSteps: List<MultiRidePriceStepResponseDTO>
)

package dk.telnerex.services.multiRide.request

import kotlinx.serialization.Serializable

/**
 * productId for a new card, cardId for a refill.
 */
@Serializable
data class CreateMultiRideOrderRequestParameters(
    val productId: String?,
    val cardId: String?,
    val charges: Int,
    val email: String,
    val phoneNumber: String,
)

package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

/**
 * orderNumber is paid through createPayment; cardNumber is the new or refilled card.
 */
@Serializable
data class CreateMultiRideOrderResponseDTO(
    val orderNumber: String,
    val cardNumber: String,
)

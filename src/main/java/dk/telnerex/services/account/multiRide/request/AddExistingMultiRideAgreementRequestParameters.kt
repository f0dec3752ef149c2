/*
 * Serializable request parameters: the Kotlin property multiRideId is written under the key
 * multiRideNumber, and email may be null.
 */
package dk.telnerex.services.account.multiRide.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddExistingMultiRideAgreementRequestParameters(
    @SerialName("multiRideNumber")
    val multiRideId: String,
    val email: String?
)

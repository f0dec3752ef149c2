package dk.telnerex.services.saleOnBoard.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body: the JSON key "mobileNo" holds the phone number including region code.
 */
@Serializable
data class CreateOrderRequestParameters(
    val name: String,
    @SerialName("mobileNo")
    val phoneIncludingRegionCode: String,
)

package dk.telnerex.services.saleOnBoard.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body: the JSON key "mobileNo" holds the phone number including region code; "lines" holds
 * the basket's lines.
 */
@Serializable
data class CreateOrderRequestParameters(
    val name: String,
    @SerialName("mobileNo")
    val phoneIncludingRegionCode: String,
    val lines: List<Line>,
) {
    @Serializable
    data class Line(val productId: String, val variantId: String?, val addOnIds: List<String>, val quantity: Int)
}

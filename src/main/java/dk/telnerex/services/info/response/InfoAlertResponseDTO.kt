/*
 * One information alert in serialized form. The JSON keys heading and message map to title and
 * description, and the nullable fields accept null.
 */
package dk.telnerex.services.info.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfoAlertResponseDTO(
    val id: String,
    @SerialName("heading") val title: String,
    @SerialName("message") val description: String,
    val routeId: String?,
    val version: String?,
    val buttonText: String?,
    val iconType: InfoDialogIconTypeDTO?,
)

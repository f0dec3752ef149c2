/*
 * Serializable wrapper holding the list of info alerts in a response.
 */
package dk.telnerex.services.info.response

import kotlinx.serialization.Serializable

@Serializable
data class InfoAlertsResponseDTO(
    val infoAlerts: List<InfoAlertResponseDTO>
)

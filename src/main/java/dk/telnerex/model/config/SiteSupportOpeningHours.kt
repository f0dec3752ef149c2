/*
 * Holds support opening days and hours as plain text, built directly or from a configuration
 * response DTO.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SiteSupportOpeningHours(val days: String, val hours: String) {
    companion object {
        val mock = SiteSupportOpeningHours("Monday - Friday", "8:00 - 16:00")
    }

    /**
     * Passes the DTO's strings through unchanged, with no parsing or format check.
     */
    constructor(dto: ConfigurationResponseDTO.SiteSupportOpeningHourDTO) : this(
        dto.days,
        dto.hours
    )
}

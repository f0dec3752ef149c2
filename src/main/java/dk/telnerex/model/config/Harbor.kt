/*
 * Serializable harbor with its region, built from a config harbor reference DTO. The region is
 * converted through Region(dto.region), and the other fields are copied.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class Harbor(
    val id: String,
    val name: String,
    val region: Region,
    val isFrequentlyUsed: Boolean,
) {
    constructor(dto: ConfigurationResponseDTO.HarborReferenceDTO) : this(
        dto.id,
        dto.name,
        Region(dto.region),
        dto.isFrequentlyUsed,
    )
}

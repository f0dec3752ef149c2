package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer from the two constructor properties.
 */
@Serializable
data class Region(
    val id: String,
    val name: String
) {

    /**
     * Builds a Region from a region entry of the configuration response by copying its id and
     * name.
     */
    constructor(dto: ConfigurationResponseDTO.RegionDTO): this(
        id = dto.id,
        name = dto.name
    )

    /**
     * Fixed sample regions, usable without a configuration response.
     */
    companion object {
        val mockJutland = Region(
            id = "JYL",
            name = "Jylland"
        )

        val mockZealand = Region(
            id = "SJÆ",
            name = "Sjælland"
        )
    }
}

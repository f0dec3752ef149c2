/*
 * Serializable ferry id and name, built directly or copied field by field from a configuration
 * DTO.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SimpleFerry(
    val id: String,
    val name: String
) {

    constructor(dto: ConfigurationResponseDTO.SimpleFerryDTO): this(
        id = dto.id,
        name = dto.name,
    )

    companion object {

        // Fixed sample instance with hard-coded values.
        val mock: SimpleFerry = SimpleFerry(
            id = "KE3",
            name = "Express 3"
        )

    }

}

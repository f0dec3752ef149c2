package dk.telnerex.services.config.response

import kotlinx.serialization.Serializable

@Serializable
class ConfigurationResponseDTO {
    @Serializable
    data class RegionDTO(val id: String, val name: String)

    /**
     * Compiles only if RouteDirectionGroupDTO is serializable too.
     */
    @Serializable
    data class RouteDTO(
        val id: String,
        val outRoute: RouteDirectionGroupDTO,
        val returnRoute: RouteDirectionGroupDTO,
    )

}

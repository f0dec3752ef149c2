package dk.telnerex.services.config.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurationResponseDTO {

    /**
     * The JSON key "id" fills mainRouteId; each field lacks a default, so all three keys are
     * required.
     */
    @Serializable
    data class RouteDirectionGroupDTO(
        @SerialName("id")
        val mainRouteId: String,
        val name: String,
        val routes: List<RouteDirectionDetailsDTO>
    )

    @Serializable
    data class SimpleFerryDTO(
        val id: String,
        val name: String
    )

    @Serializable
    data class SiteContactInfoDTO(
        val supportEmail: String?,
        val supportPhoneNumber: String?,
    )
}

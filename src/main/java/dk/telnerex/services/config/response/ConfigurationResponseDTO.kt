package dk.telnerex.services.config.response

import dk.telnerex.services.helpers.serializers.ConfigDTOSafeSerializer
import kotlinx.serialization.Serializable

/**
 * configs is decoded by ConfigDTOSafeSerializer, not the default list serializer.
 */
@Serializable
data class ConfigurationResponseDTO(

    @Serializable(with = ConfigDTOSafeSerializer::class)
    val configs: List<ConfigDTO>
) {

    @Serializable
    data class AgeClassificationsDTO(
        val infant: AgeClassificationDTO,
        val child: AgeClassificationDTO,
        val adult: AgeClassificationDTO
    )

    /**
     * A null max leaves no stated upper age; min is always required.
     */
    @Serializable
    data class AgeClassificationDTO(
        val min: Int,
        val max: Int?
    )
}

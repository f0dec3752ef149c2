/*
 * Binds the generic SafeListSerializer from the newsletters response package to ConfigDTO, using
 * ConfigDTO's generated serializer for each item.
 */
package dk.telnerex.services.helpers.serializers

import dk.telnerex.services.config.response.ConfigurationResponseDTO.ConfigDTO
import dk.telnerex.services.newsletters.response.SafeListSerializer
import kotlinx.serialization.KSerializer

internal object ConfigDTOSafeSerializer : SafeListSerializer<ConfigDTO>() {
    override val itemSerializer: KSerializer<ConfigDTO> = ConfigDTO.serializer()
}

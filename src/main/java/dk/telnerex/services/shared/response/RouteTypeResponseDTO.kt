/*
 * Route kinds as sent in responses, each tied to a fixed Int rawValue through SerializableEnum and
 * decoded with IntToEnumSerializer; the numbers run from 0 to 4.
 */
package dk.telnerex.services.shared.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = RouteTypeResponseDTO.Serializer::class)
enum class RouteTypeResponseDTO(override val rawValue: Int) : SerializableEnum {
    Ferry(0),
    Bridge(1),
    Shuttle(2),
    BusOnly(3),
    BusBus(4);

    object Serializer : IntToEnumSerializer<RouteTypeResponseDTO>(RouteTypeResponseDTO::class.java)
}

/*
 * Direction of a booking leg, sent as the number 0 or 1; IntToEnumSerializer fails to decode any
 * other number.
 */
package dk.telnerex.services.booking.request

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = DirectionDTO.Serializer::class)
enum class DirectionDTO(override val rawValue: Int) : SerializableEnum {
    Outbound(0),
    Return(1),
    ;

    object Serializer : IntToEnumSerializer<DirectionDTO>(DirectionDTO::class.java)
}

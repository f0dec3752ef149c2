/*
 * Age categories each carry an integer rawValue, and serialization goes through a nested
 * serializer object built from this enum's Java class.
 */
package dk.telnerex.services.booking.response.booking

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = AgeGroupResponseDTO.Serializer::class)
enum class AgeGroupResponseDTO(override val rawValue: Int): SerializableEnum {
    /**
     * Each entry's rawValue is the number given here, not its declaration position.
     */
    Infant(0),
    Child(1),
    Adult(2);

    object Serializer : IntToEnumSerializer<AgeGroupResponseDTO>(AgeGroupResponseDTO::class.java)
}

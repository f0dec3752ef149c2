/*
 * Maps integer icon codes in serialized data to dialog icon kinds through an integer-to-enum
 * serializer.
 */
package dk.telnerex.services.info.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = InfoDialogIconTypeDTO.Serializer::class)
enum class InfoDialogIconTypeDTO(override val rawValue: Int) : SerializableEnum {
    /**
     * Each constant needs a distinct rawValue so that one integer code leads back to a single icon
     * kind.
     */
    Celebration(rawValue = 0),
    Warning(rawValue = 1);

    object Serializer : IntToEnumSerializer<InfoDialogIconTypeDTO>(InfoDialogIconTypeDTO::class.java)
}

/*
 * Lists three agreement kinds, each with a fixed Int rawValue. The enum is bound to its nested
 * Serializer, so kotlinx.serialization uses that object instead of its default enum handling.
 */
package dk.telnerex.services.commute.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum

import kotlinx.serialization.Serializable

@Serializable(CommuteAgreementTypeResponseDTO.Serializer::class)
enum class CommuteAgreementTypeResponseDTO(override val rawValue: Int) : SerializableEnum {
    LicensePlate(0),
    Name(1),
    Military(2);

    object Serializer : IntToEnumSerializer<CommuteAgreementTypeResponseDTO>(CommuteAgreementTypeResponseDTO::class.java)
}

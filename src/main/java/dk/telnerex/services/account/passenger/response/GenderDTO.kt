/*
 * Gender constants with explicit rawValues for SerializableEnum, serialized through
 * IntToEnumSerializer; the companion turns a model Gender into one of them.
 */
package dk.telnerex.services.account.passenger.response

import dk.telnerex.model.account.Gender
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = GenderDTO.Serializer::class)
enum class GenderDTO(override val rawValue: Int) : SerializableEnum {
    Male(0),
    Female(1),
    Other(2);

    companion object {
        /**
         * The when is exhaustive: Gender.Female gives Female, rawValue 1, and a new Gender value
         * won't compile until it is mapped.
         */
        operator fun invoke(gender: Gender): GenderDTO = when (gender) {
            Gender.Male -> Male
            Gender.Female -> Female
            Gender.Other -> Other
        }
    }

    object Serializer : IntToEnumSerializer<GenderDTO>(GenderDTO::class.java)
}

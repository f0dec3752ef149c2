/*
 * Enum whose constants each carry a fixed integer rawValue, serialized through the nested
 * Serializer named in the annotation.
 */
package dk.telnerex.services.multiRide.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum

import kotlinx.serialization.Serializable

@Serializable(with = MultiRidePassengerEntryTypeResponseDTO.Serializer::class)
enum class MultiRidePassengerEntryTypeResponseDTO(override val rawValue: Int): SerializableEnum {
    None(0),

    Standard(1),

    AdultsAndChildren(2),

    PassengersOnly(3);

    /**
     * Gets this enum's Java class, so its constants and their rawValue integers are available to
     * IntToEnumSerializer.
     */
    object Serializer : IntToEnumSerializer<MultiRidePassengerEntryTypeResponseDTO>(MultiRidePassengerEntryTypeResponseDTO::class.java)
}

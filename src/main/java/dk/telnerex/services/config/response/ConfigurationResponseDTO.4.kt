package dk.telnerex.services.config.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurationResponseDTO {

    /**
     * Keys are locale tags, and no field has a default, so a payload missing any of the three
     * languages fails to decode.
     */
    @Serializable
    data class LanguagesDTO(
        @SerialName("da-DK")
        val danish: LanguageSpecificConfigurationDTO,
        @SerialName("en-GB")
        val english: LanguageSpecificConfigurationDTO,
        @SerialName("sv-SE")
        val swedish: LanguageSpecificConfigurationDTO
    )

    @Serializable
    data class MultiRideTypeDTO(
        val allowedTransportIds: List<String>,
        val id: String,
        val name: String
    )

    // Serialized as its integer raw value
    @Serializable(with = PassengerEntryTypeDTO.Serializer::class)
    enum class PassengerEntryTypeDTO(override val rawValue: Int) : SerializableEnum {
        /**
         * The raw integers are what the payload carries, so renumbering a case breaks decoding of
         * existing data.
         */
        None(0),
        Standard(1),
        AdultsAndChildren(2),
        PassengersOnly(3);

        object Serializer :
            IntToEnumSerializer<PassengerEntryTypeDTO>(PassengerEntryTypeDTO::class.java)
    }
}

package dk.telnerex.services.config.response

import kotlinx.serialization.Serializable

@Serializable
class ConfigurationResponseDTO {

    @Serializable
    data class ConfigDTO(
        val languages: LanguagesDTO,
        val site: SiteDTO
    )

    @Serializable
    data class CurrencyDTO(
        val currency: String
    )

    /**
     * No defaults, so decoding fails if any field is missing.
     */
    @Serializable
    data class HarborReferenceDTO(
        val id: String,
        val name: String,
        val region: RegionDTO,
        val isFrequentlyUsed: Boolean
    )


}

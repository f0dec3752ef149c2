package dk.telnerex.services.config.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurationResponseDTO {

    /**
     * contactInfo is read from the JSON key "support"; every other field may be null.
     */
    @Serializable
    data class SiteSupportInfoDTO(
        @SerialName("support") val contactInfo: SiteContactInfoDTO,
        val supportPhoneNumber: String?,
        val openingHours: List<SiteSupportOpeningHourDTO>?,
        val lostAndFoundPageUrl: String?,
        val suggestionsAndComplaintsPageUrl: String?,
        val privacyPolicyPageUrl: String?,
        val termsAndConditionsPageUrl: String?,
    )

    /**
     * Days and hours stay plain strings and are never parsed into times.
     */
    @Serializable
    data class SiteSupportOpeningHourDTO(val days: String, val hours: String)
}

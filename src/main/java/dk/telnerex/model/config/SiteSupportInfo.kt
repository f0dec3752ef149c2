/*
 * Serializable support details of a site, copied from the config DTO, with the contact info
 * rebuilt as the nested ContactInfo.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class SiteSupportInfo(
    val contactInfo: ContactInfo,
    val supportPhoneNumber: String?,
    val openingHours: List<SiteSupportOpeningHours>,
    val lostAndFoundPageUrl: String?,
    val suggestionsAndComplaintsPageUrl: String?,
    val privacyPolicyPageUrl: String?,
    val termsAndConditionsPageUrl: String?,
) {
    @Serializable
    data class ContactInfo(val supportEmail: String?, val supportPhoneNumber: String?)

    /**
     * The DTO's two phone numbers are kept apart: one inside contactInfo and one at the top level.
     * A null openingHours list becomes an empty list.
     */
    constructor(dto: ConfigurationResponseDTO.SiteSupportInfoDTO) : this(
        ContactInfo(dto.contactInfo.supportEmail, dto.contactInfo.supportPhoneNumber),
        dto.supportPhoneNumber,
        dto.openingHours.orEmpty().map { SiteSupportOpeningHours(it) },
        dto.lostAndFoundPageUrl,
        dto.suggestionsAndComplaintsPageUrl,
        dto.privacyPolicyPageUrl,
        dto.termsAndConditionsPageUrl,
    )
}

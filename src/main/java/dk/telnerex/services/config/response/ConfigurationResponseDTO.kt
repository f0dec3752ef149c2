/*
 * Describes the configuration response that kotlinx.serialization decodes into a tree of nested
 * data classes. The root holds a list of configs, and each config pairs site data with settings
 * for three locales. Each locale block carries harbors, routes, transports, ferries, age bands,
 * currencies and support content. Each route splits into outbound and return direction groups, and
 * each group lists detailed legs. Three custom serializers handle the config list, travel
 * durations and integer-coded enums.
 */
package dk.telnerex.services.config.response

import dk.telnerex.services.helpers.serializers.ConfigDTOSafeSerializer
import dk.telnerex.services.helpers.serializers.DurationSerializer
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import dk.telnerex.services.shared.response.HarborDTO
import dk.telnerex.services.shared.response.RouteTypeResponseDTO
import dk.telnerex.services.shared.response.TransportResponseDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration

/**
 * The configs list is decoded by ConfigDTOSafeSerializer instead of the default list serializer,
 * so how elements are read depends on that class.
 */
@Serializable
data class ConfigurationResponseDTO(

    @Serializable(with = ConfigDTOSafeSerializer::class)
    val configs: List<ConfigDTO>
) {

    @Serializable
    data class AgeClassificationsDTO(
        val infant: AgeClassificationDTO,
        val child: AgeClassificationDTO,
        val adult: AgeClassificationDTO
    )

    /**
     * Here min is required, while max may be null. Because max has no default value, the decoder
     * expects the max key unless its Json settings treat missing nullable keys as null.
     */
    @Serializable
    data class AgeClassificationDTO(
        val min: Int,
        val max: Int?
    )

    @Serializable
    data class ConfigDTO(
        val languages: LanguagesDTO,
        val site: SiteDTO
    )

    @Serializable
    data class CurrencyDTO(
        val currency: String
    )

    @Serializable
    data class HarborReferenceDTO(
        val id: String,
        val name: String,
        val region: RegionDTO,
        val isFrequentlyUsed: Boolean
    )

    /**
     * Only regions has a default, so it is the one field the JSON may omit. supportInfo is read
     * from the "content" key.
     */
    @Serializable
    data class LanguageSpecificConfigurationDTO(
        val siteName: String,
        val harbors: List<HarborDTO>,
        val regions: List<RegionDTO>? = null,
        val routes: List<RouteDTO>,
        val transports: List<TransportResponseDTO>,
        val multiRideTypes: List<MultiRideTypeDTO>,
        val ferries: List<SimpleFerryDTO>,
        val ageClassifications: AgeClassificationsDTO,
        @SerialName("content") val supportInfo: SiteSupportInfoDTO,
        val enabledCurrencies: List<CurrencyDTO>,
    )

    /**
     * The JSON keys are locale tags, and none of them has a default. Decoding therefore fails
     * unless all three locale blocks are present.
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
         * Each raw value is the integer used on the wire, so renumbering an entry changes which
         * value it matches.
         */
        None(0),
        Standard(1),
        AdultsAndChildren(2),
        PassengersOnly(3);

        object Serializer :
            IntToEnumSerializer<PassengerEntryTypeDTO>(PassengerEntryTypeDTO::class.java)
    }

    @Serializable
    data class RegionDTO(val id: String, val name: String)

    @Serializable
    data class RouteDTO(
        val id: String,
        val outRoute: RouteDirectionGroupDTO,
        val returnRoute: RouteDirectionGroupDTO,
    )

    /**
     * travelTime goes through DurationSerializer to become a threeten Duration. Each harbor
     * reference nests a full RegionDTO.
     */
    @Serializable
    data class RouteDirectionDetailsDTO(
        val allowDangerousGoods: Boolean,
        val arrivalHarbor: HarborReferenceDTO,
        val departureHarbor: HarborReferenceDTO,
        val askForPersonData: Boolean,
        val id: String,
        val name: String,
        @Serializable(with = DurationSerializer::class)
        val travelTime: Duration,
        val routeTypes: List<RouteTypeResponseDTO>,
        val isSubRoute: Boolean,
        val isEarlyCheckInPossible: Boolean,
    )

    /**
     * mainRouteId is filled from the JSON "id" key.
     */
    @Serializable
    data class RouteDirectionGroupDTO(
        @SerialName("id")
        val mainRouteId: String,
        val name: String,
        val routes: List<RouteDirectionDetailsDTO>
    )

    @Serializable
    data class SimpleFerryDTO(
        val id: String,
        val name: String
    )

    @Serializable
    data class SiteContactInfoDTO(
        val supportEmail: String?,
        val supportPhoneNumber: String?,
    )

    /**
     * Contact info is read from the "support" key. supportPhoneNumber also appears here,
     * separately from the nested one.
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
     * Days and hours stay as plain strings and are never parsed.
     */
    @Serializable
    data class SiteSupportOpeningHourDTO(val days: String, val hours: String)
}

package dk.telnerex.services.config.response

import dk.telnerex.services.shared.response.HarborDTO
import dk.telnerex.services.shared.response.TransportResponseDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurationResponseDTO {

    /**
     * Only regions may be absent from the payload, and then it becomes null; any other missing key
     * fails decoding. supportInfo is read from "content".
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
}

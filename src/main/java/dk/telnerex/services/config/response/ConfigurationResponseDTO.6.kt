package dk.telnerex.services.config.response

import dk.telnerex.services.helpers.serializers.DurationSerializer
import dk.telnerex.services.shared.response.RouteTypeResponseDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration

@Serializable
data class ConfigurationResponseDTO(
    val routeGroups: List<RouteGroupResponseDTO>,
) {

    /**
     * travelTime needs DurationSerializer because threeten Duration has no built-in kotlinx
     * serializer, so the generated serializer would not compile without it.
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
}

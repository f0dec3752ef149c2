/*
 * Serializable details of one route in a direction group, built from its config DTO. Both harbors
 * and each route type go through their domain constructors; the other fields are copied.
 */
package dk.telnerex.model.config

import dk.telnerex.model.booking.RouteType
import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.helpers.serializers.DurationSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration

/**
 * One route, main or sub route, of a route direction group.
 */
@Serializable
data class RouteDirectionDetails(
    val id: String,
    val name: String,
    val departureHarbor: Harbor,
    val arrivalHarbor: Harbor,
    val askForPersonData: Boolean,
    val allowDangerousGoods: Boolean,
    @Serializable(with = DurationSerializer::class)
    val travelTime: Duration,
    val routeTypes: List<RouteType>,
    val isSubRoute: Boolean,
    val isEarlyCheckInPossible: Boolean,
) {
    /**
     * The DTO's travelTime is stored unchanged. When this class is serialized, the Duration goes
     * through DurationSerializer, as the field's annotation states.
     */
    constructor(dto: ConfigurationResponseDTO.RouteDirectionDetailsDTO) : this(
        dto.id,
        dto.name,
        Harbor(dto.departureHarbor),
        Harbor(dto.arrivalHarbor),
        dto.askForPersonData,
        dto.allowDangerousGoods,
        dto.travelTime,
        dto.routeTypes.map { RouteType(it) },
        dto.isSubRoute,
        dto.isEarlyCheckInPossible,
    )
}

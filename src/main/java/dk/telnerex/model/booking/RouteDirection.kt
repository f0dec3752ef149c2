/*
 * Marks a leg as outbound or return, and can be built from the request direction DTO.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.request.DirectionDTO
import kotlinx.serialization.Serializable

@Serializable
enum class RouteDirection {
    Outbound,
    Return;

    /**
     * Returns the opposite leg, so flipping twice gives back the starting direction.
     */
    fun flip(): RouteDirection =
        when (this) {
            Outbound -> Return
            Return -> Outbound
        }

    companion object {
        operator fun invoke(dto: DirectionDTO): RouteDirection {
            return when (dto) {
                DirectionDTO.Outbound -> Outbound
                DirectionDTO.Return -> Return
            }
        }
    }
}

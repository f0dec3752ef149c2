package dk.telnerex.managers.route

import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.services.booking.response.TrailersResponseDTO

/**
 * Mapper for trailers DTO to model list.
 */
internal class TrailersMapper {
    /**
     * Creates one product per trailer in DTO order; empty input gives an empty list.
     */
    suspend operator fun invoke(dto: TrailersResponseDTO): List<TrailerProduct> = dto.trailers.map { TrailerProduct(it) }
}

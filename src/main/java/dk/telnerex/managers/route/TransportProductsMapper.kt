package dk.telnerex.managers.route

import dk.telnerex.model.booking.TransportProducts
import dk.telnerex.services.booking.response.TransportProductsResponseDTO

/**
 * Mapper for transport products DTO to model.
 */
internal object TransportProductsMapper {
    /**
     * Stateless singleton that wraps the whole response in one TransportProducts model.
     */
    operator fun invoke(it: TransportProductsResponseDTO) = TransportProducts(it)
}

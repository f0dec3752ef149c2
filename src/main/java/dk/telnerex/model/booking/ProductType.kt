/*
 * Lists the product kinds the booking model uses and maps each one, by the same name, to and from
 * the service's response type.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.ProductTypeResponseDTO

enum class ProductType {
    Catering,
    Extra,
    Bike,
    Bunk,
    Trailer;

    companion object {
        /**
         * Lets ProductType(dto) read like a constructor. The when has no else branch, so
         * compilation fails until any new DTO value is mapped here.
         */
        operator fun invoke(dto: ProductTypeResponseDTO): ProductType {
            return when (dto) {
                ProductTypeResponseDTO.Catering -> Catering
                ProductTypeResponseDTO.Extra -> Extra
                ProductTypeResponseDTO.Bike -> Bike
                ProductTypeResponseDTO.Bunk -> Bunk
                ProductTypeResponseDTO.Trailer -> Trailer
            }
        }
    }

    fun toDto(dto: ProductType): ProductTypeResponseDTO {
        return when (dto) {
            Catering -> ProductTypeResponseDTO.Catering
            Extra -> ProductTypeResponseDTO.Extra
            Bike -> ProductTypeResponseDTO.Bike
            Bunk -> ProductTypeResponseDTO.Bunk
            Trailer -> ProductTypeResponseDTO.Trailer
        }
    }
}

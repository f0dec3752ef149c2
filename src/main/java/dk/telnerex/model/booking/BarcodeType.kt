/*
 * Converts response barcode types into this enum through BarcodeType(dto); the exhaustive when
 * needs a branch for each new DTO value.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO.BarcodeTypeResponseDTO

enum class BarcodeType {
     Catering,
     Lounge;

     companion object {
          operator fun invoke(dto: BarcodeTypeResponseDTO): BarcodeType =
               when (dto) {
                    BarcodeTypeResponseDTO.Lounge -> Lounge
                    BarcodeTypeResponseDTO.Catering -> Catering
               }
     }
}

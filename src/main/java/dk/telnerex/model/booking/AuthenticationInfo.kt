/*
 * Holds a booking's commute agreement id and optional multi-ride info, converted from response
 * DTOs.
 */
package dk.telnerex.model.booking

import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.services.booking.response.booking.BookingResponseDTO.AuthenticationInfoResponseDTO
import dk.telnerex.services.booking.response.booking.BookingResponseDTO.MultiRideInfoResponseDTO

data class AuthenticationInfo(val commuteAgreementId: String?, val multiRideInfo: MultiRideInfo?) {
     /**
      * The agreement id passes through nullIfEmpty, and multi-ride info is built only when its DTO
      * is not null.
      */
     constructor (dto: AuthenticationInfoResponseDTO, dtoMultiRide: MultiRideInfoResponseDTO?) : this(
          dto.commuteAgreement.agreementId.nullIfEmpty(),
          dtoMultiRide?.let { MultiRideInfo(it) }
     )

     companion object {
          val mock = AuthenticationInfo(commuteAgreementId = null, multiRideInfo = null)
     }
}

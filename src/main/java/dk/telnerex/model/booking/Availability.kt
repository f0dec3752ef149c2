/*
 * Maps each booking response availability value to the matching domain value; the companion invoke
 * lets callers write Availability(dto) as if calling a constructor.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO.AvailabilityResponseDTO

enum class Availability {
     None,
     Route,
     Departure;

     companion object {
          operator fun invoke(dto: AvailabilityResponseDTO): Availability =
               when (dto) {
                    AvailabilityResponseDTO.Route -> Route
                    AvailabilityResponseDTO.Departure -> Departure
                    AvailabilityResponseDTO.None -> None
               }
     }
}

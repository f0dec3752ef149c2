/*
 * Lists seat states and maps each booking response seat type one to one onto the matching
 * constant.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO

enum class SeatType {
    Available,
    Occupied,
    NotAvailable,
    Window,
    Chosen,
    Undefined;

    companion object {
        /**
         * Called as SeatType(dto). There is no else branch, so a new SeatTypeDTO constant must be
         * mapped here before the code compiles. Undefined is mapped like any other value, not used
         * as a fallback.
         */
        operator fun invoke(dto: BookingResponseDTO.SeatTypeDTO): SeatType {
            return when (dto) {
                BookingResponseDTO.SeatTypeDTO.Available -> Available
                BookingResponseDTO.SeatTypeDTO.Occupied -> Occupied
                BookingResponseDTO.SeatTypeDTO.NotAvailable -> NotAvailable
                BookingResponseDTO.SeatTypeDTO.Window -> Window
                BookingResponseDTO.SeatTypeDTO.Chosen -> Chosen
                BookingResponseDTO.SeatTypeDTO.Undefined -> Undefined
            }
        }
    }
}

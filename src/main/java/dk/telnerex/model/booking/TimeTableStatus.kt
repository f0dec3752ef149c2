/*
 * Domain copy of the service's timetable status; TimeTableStatus(dto) maps each DTO constant to
 * the constant of the same name.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.DeparturesResponseDTO.TimeTableStatusResponseDTO

enum class TimeTableStatus {
    Available,
    AvailableLaterDate,
    NotAvailableForEdit,
    NotReleased,
    ;

    companion object {
        /**
         * There is no else branch, so a new DTO constant must get a mapping here before this
         * compiles.
         */
        operator fun invoke(dto: TimeTableStatusResponseDTO): TimeTableStatus = when (dto) {
            TimeTableStatusResponseDTO.Available -> Available
            TimeTableStatusResponseDTO.AvailableLaterDate -> AvailableLaterDate
            TimeTableStatusResponseDTO.NotAvailableForEdit -> NotAvailableForEdit
            TimeTableStatusResponseDTO.NotReleased -> NotReleased
        }
    }
}

/*
 * Names the three add-ticket form fields for validation, each with its label resource; both phone
 * parts share one label.
 */
package dk.telnerex.ui.views.screens.tickets.addExisting

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class AddExistingTicketFormField(override val label: Int?) : IFormValidator.ValidationKey {
    CountryCode(R.string.textField_label_phoneNumber),
    NationalNumber(R.string.textField_label_phoneNumber),
    ReservationNumber(R.string.tickets_addExistingTicket_reservationNumber)
}

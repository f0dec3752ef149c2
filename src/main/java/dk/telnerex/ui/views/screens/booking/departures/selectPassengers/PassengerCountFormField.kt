/*
 * Holds the single, unlabelled validation key of the passenger count sheet.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectPassengers

import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class PassengerCountFormField(override val label: Int? = null) : IFormValidator.ValidationKey {
    PassengerCount
}

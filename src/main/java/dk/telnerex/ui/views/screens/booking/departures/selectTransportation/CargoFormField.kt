/*
 * Supplies the single validation key used for the cargo weight field, without a label.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

internal enum class CargoFormField(
    override val label: Int? = null
) : IFormValidator.ValidationKey {
    Weight
}

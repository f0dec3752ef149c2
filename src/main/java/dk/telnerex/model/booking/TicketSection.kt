package dk.telnerex.model.booking

import androidx.annotation.StringRes
import dk.molslinien.R

/**
 * The checkout steps, in order; the name is used in navigation routes.
 */
enum class TicketSection(@StringRes val title: Int) {
    Passenger(R.string.passengers_title),
    Addons(R.string.addons_title),
    Food(R.string.food_title),
    Summary(R.string.bookingSummary_title),
}

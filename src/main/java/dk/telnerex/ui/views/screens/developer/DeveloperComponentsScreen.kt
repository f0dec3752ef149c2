/*
 * Shows a scrollable gallery of departure-list components filled with fixed sample data, so their
 * look can be checked outside the booking flow. Each sample is a composable lambda on
 * LazyItemScope, and the screen turns each one into a list item in the order the list gives, so
 * reordering that list reorders the screen. Every sample ends with a 16 dp spacer, and all three
 * rows share one click handler that ignores taps.
 */
package dk.telnerex.ui.views.screens.developer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.RouteType
import dk.telnerex.ui.views.screens.booking.departures.rows.DepartureDayHeaderView
import dk.telnerex.ui.views.screens.booking.departures.rows.EmptyDeparturesView
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureRowView

import org.threeten.bp.LocalDate

/**
 * Sample departure rows, day headers and the empty-day view, one list item each.
 */
@Composable
fun DeveloperComponentsScreen() {
  LazyColumn(Modifier.fillMaxSize()) {
    // Each lambda becomes its own item with no key, so six entries give six items; a new sample
    // appears only once it is added to this list.
    listOf(mockDepartureRow, firstDayHeader, shuttleDepartureRow, promoDepartureRow, secondDayHeader, noDeparturesView).forEach { item(content = it) }
  }
}

/**
 * Passed to every departure row, so tapping a sample does nothing and leads nowhere.
 */
val departureClickHandler: (Departure) -> Unit = {
  // do nothing
}

val mockDepartureRow: @Composable LazyItemScope.() -> Unit = {
  DepartureRowView(
      modifier = Modifier.padding(horizontal = 16.dp),
      departure = Departure.mock,
      departureSelected = departureClickHandler
  )
  Spacer(modifier = Modifier.height(16.dp))
}

val firstDayHeader: @Composable LazyItemScope.() -> Unit = {
  val date = LocalDate.now()
  DepartureDayHeaderView(date)
  Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Copies the shared mock and changes only its description and routeType, so this row differs from
 * the others only in its shuttle look.
 */
val shuttleDepartureRow: @Composable LazyItemScope.() -> Unit = {
  DepartureRowView(
      modifier = Modifier.padding(horizontal = 16.dp),
      departure = Departure.mock.copy(
          description = "Shuttle - g\u00e5 p\u00e5 og af f\u00e6rgen",
          routeType = RouteType.Shuttle
      ),
      departureSelected = departureClickHandler
  )
  Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Differs from mockDepartureRow only by promoInfo, to show a row with promo text.
 */
val promoDepartureRow: @Composable LazyItemScope.() -> Unit = {
  DepartureRowView(
      modifier = Modifier.padding(horizontal = 16.dp),
      departure = Departure.mock.copy(promoInfo = "Vejrlig - Ingen hestetransport"),
      departureSelected = departureClickHandler
  )
  Spacer(modifier = Modifier.height(16.dp))
}

/**
 * This is the same as firstDayHeader. Both read LocalDate.now() when they are composed, so the two
 * headers always show the same date.
 */
val secondDayHeader: @Composable LazyItemScope.() -> Unit = {
  val date = LocalDate.now()
  DepartureDayHeaderView(date)
  Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Shows the empty-day view with the string resource it is given.
 */
val noDeparturesView: @Composable LazyItemScope.() -> Unit = {
  EmptyDeparturesView(R.string.departures_noDepartureOnDay)
  Spacer(modifier = Modifier.height(16.dp))
}

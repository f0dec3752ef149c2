/*
 * Robolectric Compose tests of DepartureRowView covering which price, ticket name or tag a row
 * shows and when a tap reaches departureSelected. Rows are found by exact text. A row's label
 * joins the harbour name set in each test with " - Odden", taken from Departure.mock. The activity
 * registration and the Compose rule must run in that order, which the rule chain enforces.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows.departure

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DepartureRowViewTest {
    /** Registers the plain activity that hosts the row. */
    private val host = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                // Robolectric's package manager only knows activities that a manifest declares.
                // Without this entry, launching ComponentActivity for the Compose rule cannot
                // resolve the activity.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    /**
     * The test looks up the prices 349 and 449 as exact node texts, so the two tickets need
     * distinct amounts.
     */
    private val standard = DepartureTicket("S", "Standard", null, PriceWithCurrency.mock(349), PriceWithCurrency.mock(0))
    private val flex = DepartureTicket("F", "Flex", null, PriceWithCurrency.mock(449), PriceWithCurrency.mock(0))

    /**
     * Counts exact-text matches, so a test can assert that a text is absent without the throw that
     * onNodeWithText gives on no match.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun soldOutOrCancelledDepartureShowsItsTagAndCannotBePicked() {
        val picked = mutableListOf<String>()
        // Sold out without a reason: the "Sold out" tag replaces the only ticket's 349 price.
        val soldOut = Departure.mock.copy(id = "1", departureHarborName = "Sold", soldOut = true, tickets = listOf(standard))
        val cancelledWithReason = Departure.mock.copy(id = "2", departureHarborName = "Reason", cancelled = true, soldOutReason = "Storm", tickets = listOf(flex))
        compose.setContent {
            Column {
                DepartureRowView(departure = soldOut, departureSelected = { picked += it.id })
                DepartureRowView(departure = cancelledWithReason, departureSelected = { picked += it.id })
            }
        }
        compose.onNodeWithText("Sold out").assertExists()
        assertEquals(0, count("349"))
        // A sold-out reason keeps the price in place of the tag.
        assertEquals(0, count("Cancelled"))
        compose.onNodeWithText("449").assertExists()
        // Taps on both unavailable rows must leave picked empty.
        compose.onNodeWithText("Sold - Odden").performClick()
        compose.onNodeWithText("Reason - Odden").performClick()
        assertEquals(emptyList<String>(), picked)
    }

    @Test
    fun rowShowsTheCheapestTicketUntilATicketIsPickedThenThatTicketsPriceAndName() {
        val picked = mutableListOf<String>()
        // Flex comes first in the list, so the unselected row showing 349 proves it picks the
        // cheapest ticket and not the first one.
        val departure = Departure.mock.copy(tickets = listOf(flex, standard))
        compose.setContent {
            Column {
                // The "Free" harbour name gives the unselected row its own label to click. Its
                // callback gets the id "1" that both rows inherit from Departure.mock.
                DepartureRowView(departure = departure.copy(departureHarborName = "Free"), departureSelected = { picked += it.id })
                // Selected with Flex chosen, this row shows 449 and the name "Flex" even though
                // 349 is cheaper.
                DepartureRowView(departure = departure, isSelected = true, selectedDepartureTicket = flex, departureSelected = {})
            }
        }
        compose.onNodeWithText("349").assertExists()
        compose.onNodeWithText("449").assertExists()
        compose.onNodeWithText("Flex").assertExists()
        compose.onNodeWithText("Free - Odden").performClick()
        assertEquals(listOf("1"), picked)
        // A multi-ride ticket's charges count as free, so they are the price the row shows.
        assertEquals(Price.Charge(2), departure.copy(tickets = listOf(standard, flex.copy(price = Price.Charge(2)))).price)
    }
}

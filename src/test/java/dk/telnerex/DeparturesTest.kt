/*
 * Drives the departures screen through a passenger change and into checkout. It sets two adults,
 * opens the Aarhus - Odden departure, picks the ticket priced 399 and expects the add-ons screen.
 * The backend rule wraps the compose rule, so the server is up when MainActivity launches.
 */
package dk.telnerex

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class DeparturesTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * Polls for up to 10 seconds for any node with the text; by default the text must match
     * exactly.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun string(id: Int) = compose.activity.getString(id)

    @Test
    fun pickedTicketTypeStartsTheCheckout() {
        waitFor(string(R.string.departuresScreen_title))
        waitFor("Aarhus - Odden")
        // The stand-in's car ticket, for one adult as for two.
        waitFor("399")

        compose.onNodeWithText("1 adult").performClick()
        waitFor(string(R.string.passengers_numberOfPassengers))
        // Replaces the first field's content rather than appending to it, so the count becomes 2
        // whatever it held before.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("2")
        compose.onNodeWithText(string(R.string.button_continue)).performClick()
        // The passenger dialog has closed once its title is gone; only then is the label checked
        // for 2 adults.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(string(R.string.passengers_numberOfPassengers)).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("2 adults").assertExists()

        waitFor("Aarhus - Odden")
        compose.onAllNodesWithText("Aarhus - Odden").onFirst().performClick()
        waitFor(string(R.string.ticketType_title))
        // The price is still 399, since it holds for two adults. The trailing space with substring
        // matching finds price labels that continue after the number.
        waitFor("399 ", substring = true)
        compose.onNodeWithText("399 ", substring = true).performClick()
        waitFor(string(R.string.addons_title))
    }
}

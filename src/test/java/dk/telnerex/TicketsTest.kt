/*
 * Tests the ticket screens against BackendRule. addExistingTicket puts a paid booking straight
 * into backend.server.state, adds it through the UI with openAddedTicket, and leaves its details
 * open. The tests then compare what is shown with values the server state derives from that
 * booking, such as bookingDto barcodes, total, money and seed.changeFee. One test draws the window
 * into a bitmap to check pixel colours, and waitFor with a count covers texts that appear a second
 * time when another view opens.
 */
package dk.telnerex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.extensions.toFormatWithWeekday
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.LocalTime

@RunWith(AndroidJUnit4::class)
class TicketsTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * Counts exact matches across the whole tree, including nodes of screens that lie under an
     * open sheet.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * The n parameter lets a test wait for a second copy of a text, e.g. n = 2 once an opened
     * barcode shows the same text as its card.
     */
    private fun waitFor(text: String, n: Int = 1) = compose.waitUntil(10_000) { count(text) >= n }

    /** Books a paid ticket on the stand-in, then adds it on the Tickets tab by its number and phone. */
    private fun addExistingTicket(products: Map<String, Int> = emptyMap()): Booking {
        // nextNumber gives each call a fresh key for bookings. Phone 11223344 is the number
        // openAddedTicket types to find the booking.
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 5, LocalTime.of(8, 30), "CAR", products = products)
        // The booking must be in bookings before openAddedTicket submits its number and phone.
        backend.server.state.bookings[booking.number] = booking
        compose.openAddedTicket(booking)
        return booking
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun addedTicketShowsItsBarcode() {
        // bookingDto yields the barcode text for this booking, so waiting for that text confirms
        // the card is shown.
        val barcode = backend.server.state.bookingDto(addExistingTicket()).barcode
        waitFor(barcode)
        // The card's expand icon, a solid shape tinted brandBlack1, sits 16dp in from its top-right corner.
        val card = compose.onNodeWithText(barcode).fetchSemanticsNode().boundsInWindow
        val window = compose.activity.window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        // View.draw runs on the UI thread, and the NATIVE graphics mode makes the canvas render
        // actual pixels.
        compose.runOnUiThread { window.draw(Canvas(screen)) }
        val dp = compose.activity.resources.displayMetrics.density
        // The probe point is 24dp in from the card's top and right edges, inside an icon placed
        // 16dp in. For example, at density 2.0 a card with right 700 and top 100 gives x = 652 and
        // y = 148.
        val (x, y) = (card.right - 24 * dp).toInt() to (card.top + 24 * dp).toInt()
        // All nine pixels of the 3x3 square around (x, y) must equal brandBlack1, so a single
        // off-colour pixel fails the check.
        assertTrue((-1..1).all { dx -> (-1..1).all { dy -> screen.getPixel(x + dx, y + dy) == AppColor.brandBlack1.toArgb() } })
        compose.onNodeWithText(barcode).performClick()
        // Clicking the card opens a view that shows the barcode again, so a second match means
        // that view opened.
        waitFor(barcode, 2)
    }

    @Test
    fun ticketWithLoungeAndFoodOpensTheirBarcodes() {
        val booking = addExistingTicket(mapOf("LNG" to 2, "BRK" to 3))
        // Maps each barcode's type name, such as Lounge or Catering, to its barcode text for the
        // lookups below.
        val barcodes = backend.server.state.bookingDto(booking).barcodes.associate { it.type.name to it.barcode }
        // The ticket details list is lazy: its entries below the barcode may not be composed yet.
        compose.waitUntil(10_000) {
            runCatching { compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text(R.string.ticketDetails_foodFromBooking))) }.isSuccess
        }
        compose.onNodeWithText(text(R.string.ticketDetails_loungeAccess)).performClick()
        waitFor(barcodes.getValue("Lounge"))
        // getQuantityString picks the plural form for 2 and formats it with the argument 2.
        // ignoreCase allows the text to be cased differently on screen.
        compose.onNodeWithText(compose.activity.resources.getQuantityString(R.plurals.loungeAccessBarcode_accessForPersons, 2, 2), ignoreCase = true).assertExists()
        // The lounge view must show the booking's date and time, formatted by toFormatWithWeekday.
        compose.onNodeWithText(booking.date.atTime(booking.time).toFormatWithWeekday()).assertExists()
        pressBack()

        compose.onNodeWithText(text(R.string.ticketDetails_foodFromBooking)).performClick()
        waitFor(barcodes.getValue("Catering"))
        // The booking's BRK count of 3 must appear as the text 3x Morgenmad.
        compose.onNodeWithText("3x Morgenmad").assertExists()
    }

    @Test
    fun refundsATicket() {
        val booking = addExistingTicket()
        waitFor(text(R.string.ticketDetails_refundTicket))
        compose.onNodeWithText(text(R.string.ticketDetails_refundTicket)).performClick()
        // The refund text appears a second time, in a confirmation, and [1] clicks that second
        // copy.
        waitFor(text(R.string.ticketDetails_refundTicket), 2)
        compose.onAllNodesWithText(text(R.string.ticketDetails_refundTicket))[1].performClick()
        waitFor(text(R.string.refund_ticketRefunded))
        val state = backend.server.state
        // The refund must equal the booking total minus the seed change fee converted to the
        // booking's currency. For example, a total of 500 with a fee of 50 must give a refund of
        // 450.
        assertEquals(state.total(booking) - state.money(state.seed.changeFee, booking.currency), booking.refund)
        // The button may sit below the fold of the receipt, so it is scrolled into view before the
        // click.
        compose.onNodeWithText(text(R.string.receipt_showMyTickets)).performScrollTo().performClick()
        waitFor(text(R.string.tickets_ticketRefunded))
    }
}

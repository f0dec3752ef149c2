package dk.telnerex

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.closeSoftKeyboard
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.ui.views.global.navigation.MainActivity

/**
 * Adds [booking], already on the stand-in, on the Tickets tab by its phone and number, and opens its
 * details. The ticket list is lazy: a logged-in user's tickets push its buttons below the fold.
 * With [wrongPhone], a first attempt with that phone number is refused before the right one is typed.
 */
fun AndroidComposeTestRule<*, MainActivity>.openAddedTicket(booking: Booking, wrongPhone: String? = null) {
    fun text(id: Int) = activity.getString(id)
    fun waitFor(text: String) = waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    fun scrollTo(text: String) = waitUntil(10_000) {
        runCatching { onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text)) }.isSuccess
    }
    waitFor(text(R.string.ticketsScreen_title))
    onNodeWithText(text(R.string.ticketsScreen_title)).performClick()
    scrollTo(text(R.string.tickets_addExistingTicket))
    onNodeWithText(text(R.string.tickets_addExistingTicket)).performClick()
    waitFor(text(R.string.tickets_addExistingTicket_addTicket))
    val fields = onAllNodes(hasSetTextAction())
    fields[1].performTextInput(booking.number)
    wrongPhone?.let {
        fields[0].performTextInput(it)
        onNodeWithText(text(R.string.tickets_addExistingTicket_addTicket)).performClick()
        waitFor(text(R.string.error_general))
        fields[0].performTextClearance()
    }
    fields[0].performTextInput(booking.phone)
    onNodeWithText(text(R.string.tickets_addExistingTicket_addTicket)).performClick()
    scrollTo("#${booking.number}")
    onNodeWithText("#${booking.number}").performClick()
}

/** A clickable icon without text, such as a plus button. */
val plus = hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

/**
 * Clicks the top sheet's clickable node with [text]: screens below a sheet stay in the tree, and a
 * button's text may sit inside its clickable node.
 */
fun AndroidComposeTestRule<*, MainActivity>.clickTop(text: String) {
    val matcher = hasText(text) and (hasClickAction() or hasParent(hasClickAction()))
    waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(matcher).onLast().also { runCatching { it.performScrollTo() } }.performClick()
}

/** Types [values] into the last fields that take text (the top sheet's), in order, and closes the keyboard. */
fun AndroidComposeTestRule<*, MainActivity>.typeIntoLastFields(vararg values: String) {
    val fields = onAllNodes(hasSetTextAction())
    val first = fields.fetchSemanticsNodes().size - values.size
    values.forEachIndexed { i, value -> fields[first + i].performTextInput(value) }
    closeSoftKeyboard()
}

/** On the open login sheet, whose e-mail is typed, replaces the password with [password] and logs in. */
fun AndroidComposeTestRule<*, MainActivity>.logIn(password: String) {
    onAllNodes(hasSetTextAction())[1].performTextClearance()
    onAllNodes(hasSetTextAction())[1].performTextInput(password)
    closeSoftKeyboard()
    clickTop(activity.getString(R.string.login_cta))
}

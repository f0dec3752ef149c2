package dk.telnerex

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.MainActivity
import dk.telnerex.ui.views.screens.config.ScreenRoute
import java.lang.reflect.Modifier
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SaleOnBoardTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onAllNodes(hasText(text, substring))[0].performClick()
    }

    /**
     * The app enters sale on board from the booking receipt, which is not yet in this build; the
     * nav host's controller is found through the back handler it registers with the activity.
     */
    private fun openSaleOnBoard() = compose.runOnUiThread {
        val seen = HashSet<Any>()
        fun find(o: Any?, depth: Int): NavController? {
            if (o == null || depth > 6 || o.javaClass.name.startsWith("java.") || !seen.add(o)) return null
            if (o is NavController) return o
            var c: Class<*>? = o.javaClass
            while (c != null && c != Any::class.java) {
                c.declaredFields.filterNot { Modifier.isStatic(it.modifiers) || it.type.isPrimitive }.forEach { f ->
                    f.isAccessible = true
                    find(f.get(o), depth + 1)?.let { return it }
                }
                c = c.superclass
            }
            return null
        }
        val dispatcher = compose.activity.onBackPressedDispatcher
        val callbacks = dispatcher.javaClass.getDeclaredField("onBackPressedCallbacks").apply { isAccessible = true }.get(dispatcher) as Iterable<*>
        callbacks.firstNotNullOf { find(it, 0) }.navigate(ScreenRoute.SaleOnBoard.route)
    }

    @Test
    fun ordersFoodForADepartureAndSeesTheReceipt() {
        waitFor(text(R.string.departuresScreen_title))
        openSaleOnBoard()

        click(text(R.string.saleOnBoard_selectDeparture))
        click(" - ", substring = true)

        click("Stjerneskud")
        click("Ekstra rejer")
        click(text(R.string.saleOnBoard_addToBasket), substring = true)
        click(text(R.string.saleOnBoard_goToBasket, 1))

        waitFor(text(R.string.saleOnBoard_basket_pickupTime_asEarlyAsPossible))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasSetTextAction())
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Mette Hansen")
        fields[1].performTextInput("mette@example.dk")
        fields[fields.fetchSemanticsNodes().size - 1].performTextInput("12345678")
        compose.onNodeWithText(text(R.string.saleOnBoard_basket_goToPayment)).performClick()

        waitFor(text(R.string.payment_title))
        val payment = backend.server.state.payments.values.single()
        payment.paid = true

        waitFor(text(R.string.saleOnBoard_receipt_thanksForYourOrder))
        waitFor(text(R.string.saleOnBoard_receipt_orderNumber, "SO${payment.orderNumber}"))
    }
}

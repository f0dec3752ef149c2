/*
 * Checks SaleOnBoardCheckoutManager's basket. The first test covers how line items are added,
 * replaced by id, removed and reset after a placed order, and how the total follows quantities.
 * The second test drives SaleOnBoardProductDetailsViewModel on the same manager, picking add-on
 * options and then adding the line with a quantity. The main looper is idled before each price
 * read so that pending work on it has run.
 */
package dk.telnerex.managers.saleOnBoard

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.telnerex.fake
import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import dk.telnerex.model.saleOnBoard.SaleOnBoardProductAddOn
import dk.telnerex.model.saleOnBoard.SaleOnBoardProductAddOnOption
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails.SaleOnBoardProductDetailsViewModel
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

// Robolectric only for the view model (SavedStateHandle and viewModelScope need Android); no UI.
@RunWith(AndroidJUnit4::class)
class SaleOnBoardBasketTest {
    private val manager = SaleOnBoardCheckoutManager(fake(), fake(), fake(), fake(), fake(), fake(), fake())
    /**
     * These are getters, so every read sees the manager's current state value.
     */
    private val basket get() = manager.state.value.basketLineItems
    private val total get() = manager.state.value.totalPrice

    private fun option(id: String, price: Int) = SaleOnBoardProductAddOnOption(id, id, PriceWithCurrency.mock(price))

    @Test
    fun sameProductTwiceMakesTwoLinesThatTotalByQuantityAndGoSingly() {
        // Two separate line items of mock1 each get their own line, and the total of 100 shows a
        // unit price of 50.
        val first = SaleOnBoardLineItem(SaleOnBoardProduct.mock1)
        manager.addLineItem(first)
        manager.addLineItem(SaleOnBoardLineItem(SaleOnBoardProduct.mock1))
        assertEquals(2, basket.size)
        assertEquals(PriceWithCurrency.mock(100), total)

        // A line item with a basket line's id replaces that line.
        manager.addLineItem(first.copy(quantity = 3))
        // The replaced line keeps its place, so quantities 3 and 1 give 4 × 50 = 200.
        assertEquals(listOf(3, 1), basket.map { it.quantity })
        assertEquals(PriceWithCurrency.mock(200), total)

        // Removing by id drops the line of quantity 3, leaving 1 × 50 = 50.
        manager.removeLineItem(first.id)
        assertEquals(1, basket.size)
        assertEquals(PriceWithCurrency.mock(50), total)

        // After a placed order the next line item starts a new basket.
        manager.saleOnBoardCheckoutState.update { it.copy(placedOrderId = "SO1") }
        // The earlier line is gone from the new basket, and placedOrderId is null again.
        manager.addLineItem(first)
        assertEquals(listOf(first), basket)
        assertEquals(null, manager.state.value.placedOrderId)
    }

    @Test
    fun eachAddOnHoldsOneOptionWhosePriceJoinsTheUnitPrice() {
        val sides = SaleOnBoardProductAddOn("A1", "Sides", listOf(option("fries", 10), option("salad", 15)))
        val sauce = SaleOnBoardProductAddOn("A2", "Sauce", listOf(option("mayo", 5)))
        val line = SaleOnBoardLineItem(SaleOnBoardProduct.mock1.copy(addOns = listOf(sides, sauce)))
        manager.addLineItem(line)
        val model = SaleOnBoardProductDetailsViewModel(SavedStateHandle(mapOf("id" to line.product.id, "lineItemId" to line.id)), manager)
        // Idles the main looper so the view model's updates have run before the unit price is
        // read.
        fun unitPrice() = shadowOf(Looper.getMainLooper()).idle().let { model.viewState.value.lineItem!!.unitPrice.value }

        // Choosing salad after fries replaces fries within the same add-on, so the unit price is
        // 50 + 15 + 5 = 70.
        model.selectOption(sides, sides.options[0])
        model.selectOption(sides, sides.options[1])
        model.selectOption(sauce, sauce.options[0])
        assertEquals(70, unitPrice())
        // Clearing Sides leaves 50 + 5 = 55.
        model.selectOption(sides, null)
        assertEquals(55, unitPrice())

        // With quantity 2 the basket line with the same id is replaced, keeping only the mayo
        // option: 2 × 55 = 110.
        model.addToBasket(2)
        assertEquals(listOf(line.id), basket.map { it.id })
        assertEquals(listOf("mayo"), basket.single().addOns.map { it.id })
        assertEquals(PriceWithCurrency.mock(110), total)
    }
}

/*
 * Checks how MultiRideCardCheckoutManager prices a multi-ride card from its steps. The step few
 * covers 5 to 9 charges at 100 each, and many starts at 10 with null as its upper bound and costs
 * 90 each. Selecting the card sets the starting count, and updateChargeCount then re-picks the
 * step and the total.
 */
package dk.telnerex.managers.agreement.multiride.purchase

import dk.telnerex.fake
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.agreement.multiRide.MultiRidePurchaseInfo
import dk.telnerex.model.shared.PriceWithCurrency
import org.junit.Assert.assertEquals
import org.junit.Test

class MultiRideChargeTest {
    private val manager = MultiRideCardCheckoutManager(fake(), fake(), fake(), fake(), fake())
    private val few = MultiRidePriceStep(5, 9, PriceWithCurrency.mock(100))
    private val many = MultiRidePriceStep(10, null, PriceWithCurrency.mock(90))

    @Test
    fun chargeCountTakesThePriceOfTheStepItFallsInAndStartsAtTheFirstStepsMinimum() {
        // Selecting the card starts at the first step's minimum of 5 charges, giving 5 × 100 =
        // 500.
        manager.updateSelectedPurchaseInfo(MultiRidePurchaseInfo("1", "Multi-ride", emptyList(), listOf(few, many), null))
        assertEquals(5, manager.checkoutState.value.numberOfCharges)
        assertEquals(PriceWithCurrency.mock(500), manager.checkoutState.value.totalPrice)
        // A count of 12 is at least many's minimum of 10, so many's price applies to every charge:
        // 12 × 90 = 1080.
        manager.updateChargeCount(12)
        assertEquals(many, manager.checkoutState.value.selectedPriceStep)
        assertEquals(PriceWithCurrency.mock(1080), manager.checkoutState.value.totalPrice)
    }
}

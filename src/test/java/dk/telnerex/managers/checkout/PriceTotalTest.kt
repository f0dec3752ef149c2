/*
 * Checks PriceTotal arithmetic and the sums PriceHelper computes for a checkout leg and for a
 * change of an existing booking. PriceTotal keeps money and charges apart, so plus adds each part
 * separately. The product and leg helpers build inputs in which only prices, quantities and the
 * change fee vary.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingPassengerInfo
import dk.telnerex.model.booking.BookingTicket
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.CheckoutContactInfo
import dk.telnerex.model.booking.CustomerInfo
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.TicketCategory
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.model.booking.product.QuantityProduct
import dk.telnerex.model.booking.product.presentation.ProductInputType
import dk.telnerex.model.booking.product.presentation.TextProductPresentation
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PriceTotalTest {
    private fun total(value: Int, charges: Int) = PriceTotal(PriceWithCurrency(value, CurrencyType.DKK), Price.Charge(charges))

    @Test
    fun sumsMoneyAndChargesAndComparesTheirSum() {
        // 100 DKK with 0 charges plus 50 DKK with 2 charges gives 150 DKK with 2 charges, and
        // adding null leaves the total unchanged.
        val sum = total(100, 0).plus(total(50, 2))
        assertEquals(total(150, 2), sum)
        assertEquals(total(100, 0), total(100, 0).plus(null))
        // Zero money with two charges compares greater than 1, and a total of three charges equals
        // 3.
        assertTrue(total(0, 2) > 1)
        assertTrue(PriceTotal(Price.Charge(3)).equals(3))
    }

    /**
     * The id is p followed by the price, so products of the same price share an id.
     * originalQuantity defaults to 0, and the change test below sets it to the quantity the
     * booking already had.
     */
    private fun product(price: Int, quantity: Int, originalQuantity: Int = 0) = QuantityProduct(
        "p$price", "Product", PriceWithCurrency.mock(price), null, quantity, originalQuantity, false,
        TextProductPresentation(ProductInputType.Quantity), ProductType.Extra, 9, 1
    )

    private fun leg(price: Price, changeFee: Int = 0) =
        CheckoutManager.CheckoutDirectionState(Departure.mock, DepartureTicket("1", "Standard", null, price, PriceWithCurrency.mock(changeFee)), PassengerInfo.mock)

    @Test
    fun directionSumAddsAddonsFoodAndSummaryAddonsToTheTicketAndKeepsChargesApart() {
        // The ticket costs 2 charges, not money. Addons 2 × 20 = 40, food 1 × 50 = 50 and summary
        // addons 1 × 10 = 10 add up to 100 DKK, with the 2 charges kept apart.
        val state = leg(Price.Charge(2)).copy(addons = listOf(product(20, 2)), food = listOf(product(50, 1)), summaryAddons = listOf(product(10, 1)))
        assertEquals(total(100, 2), PriceHelper.calculateDirectionSum(state, CurrencyType.DKK))
    }

    @Test
    fun changeOfABookingCostsTheChangeFeeAndTheDifferencesOfTicketAddonsAndFood() {
        val ticket = BookingTicket(
            Departure.mock, Transportation("CAR", "Car", null, 5, false, false, false, false), "1",
            TicketCategory("Standard", TicketCategoryType.Standard), BookingPassengerInfo(1, 0, 0, emptyList()),
            emptyList(), emptyList(), PriceWithCurrency.mock(300), null, emptyList(), null
        )
        // The existing booking's total is 300 DKK with no charges, the same as its ticket price.
        val booking = Booking(
            "R1", "11223344", Site.Mols, total(300, 0), null, null, true, true, false, "",
            CustomerInfo(PhoneNumber("+45", "11223344"), "a@b.dk", "8000"), null, ticket
        )
        // This state holds the booking being changed, which calculatePriceDetails compares the
        // change leg against.
        val checkout = CheckoutManager.CheckoutState(
            BookingType.Single, Site.Mols, CurrencyType.DKK, null, booking, CheckoutContactInfo(null), false
        )
        // Dearer ticket (+100), one more addon (+20), one food fewer (-30), fee 50.
        val change = leg(PriceWithCurrency.mock(400), changeFee = 50)
            .copy(editAddons = listOf(product(20, 2, 1)), editFood = listOf(product(30, 0, 1)))
        val details = PriceHelper.calculatePriceDetails(change, null, checkout, false, CurrencyType.DKK)
        assertEquals(total(140, 0), details.totalPrice)
        assertEquals(PriceWithCurrency.mock(50), details.changeFee)
        // Non-refundable: a cheaper ticket and addons refund nothing below zero.
        val cheaper = leg(PriceWithCurrency.mock(100), changeFee = 50).copy(editAddons = listOf(product(20, 2, 1)))
        // The ticket alone is 200 cheaper, more than the extra addon and the 50 fee make up, yet
        // with true as the fourth argument the total stays at 0.
        assertEquals(total(0, 0), PriceHelper.calculatePriceDetails(cheaper, null, checkout, true, CurrencyType.DKK).totalPrice)
    }
}

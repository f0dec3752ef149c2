package dk.telnerex.managers.checkout

import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PriceTotalTest {
    private fun total(value: Int, charges: Int) = PriceTotal(PriceWithCurrency(value, CurrencyType.DKK), Price.Charge(charges))

    @Test
    fun sumsMoneyAndChargesAndComparesTheirSum() {
        val sum = total(100, 0).plus(total(50, 2))
        assertEquals(total(150, 2), sum)
        assertEquals(total(100, 0), total(100, 0).plus(null))
        assertTrue(total(0, 2) > 1)
        assertTrue(PriceTotal(Price.Charge(3)).equals(3))
    }
}

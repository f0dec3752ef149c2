/*
 * Pins the date rules of MultiRideCard and CommuterAgreement against today's date. The tests cover
 * the thirty-day warning window, the last valid day, the first expired day and when expiring
 * charges raise a warning.
 */
package dk.telnerex.model.agreement

import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.model.shared.CurrencyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate

class AgreementExpiryTest {
    private val today = LocalDate.now()

    /**
     * The positional arguments are fixed except the valid-until date and the charge count and
     * date. Both of those default to null, meaning no charges are set to expire.
     */
    private fun card(validUntil: LocalDate, expiringCharges: Int? = null, expiringOn: LocalDate? = null) =
        MultiRideCard("1", TicketCategoryType.MultiRide, "Multi-ride", 10, validUntil, expiringCharges, expiringOn, true, emptyList())

    /**
     * A null validUntil is the agreement without an end date.
     */
    private fun agreement(validUntil: LocalDate?) =
        CommuterAgreement("c", "a", "Commuter", "text", validUntil, null, 1, emptyList(), CurrencyType.DKK, emptyList())

    @Test
    fun multiRideCardWarnsWithinThirtyDaysOfExpiryAndIsExpiredTheDayAfterItsLastDay() {
        // Day 30 is the last day inside the warning window and day 31 the first outside it.
        assertTrue(card(today.plusDays(30)).expiresSoon)
        assertFalse(card(today.plusDays(31)).expiresSoon)
        assertFalse(card(today).isExpired())
        // A card that ended yesterday is expired and no longer "expiring soon", so the two flags
        // never hold together in these cases.
        val expired = card(today.minusDays(1))
        assertTrue(expired.isExpired())
        assertFalse(expired.expiresSoon)
    }

    @Test
    fun expiringChargesWarnOnlyWhenSomeRunOutWithinThirtyDays() {
        // Three charges running out in 10 days give a ChargesExpiry holding 3 and 10. A date 31
        // days out, a charge count of 0 or a date already past each give null instead.
        assertEquals(MultiRideCard.ChargesExpiry(3, 10), card(today.plusYears(1), 3, today.plusDays(10)).chargesExpirySoon)
        assertNull(card(today.plusYears(1), 3, today.plusDays(31)).chargesExpirySoon)
        assertNull(card(today.plusYears(1), 0, today.plusDays(10)).chargesExpirySoon)
        assertNull(card(today.plusYears(1), 3, today.minusDays(1)).chargesExpirySoon)
    }

    @Test
    fun commuterAgreementIsValidThroughItsLastDayAndWithoutAnEndDate() {
        // Valid through the end date itself, never expired without one, and expired from the
        // following day.
        assertFalse(agreement(today).isExpired())
        assertFalse(agreement(null).isExpired())
        assertTrue(agreement(today.minusDays(1)).isExpired())
    }
}

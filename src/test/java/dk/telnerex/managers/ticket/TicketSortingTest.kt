/*
 * Checks the two orders that ticket lists are shown in: the upcoming list that TicketsState builds
 * from its booking, commuter and multi-ride header lists, and the history order from
 * TicketHistoryComparator wrapping TicketHistoryDateComparator. Every header is dated relative to
 * today, so the expected order holds on any day the test runs.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import dk.telnerex.model.booking.RouteType
import dk.telnerex.model.booking.TicketCategory
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.model.config.Site
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

class TicketSortingTest {
    private val today = LocalDate.now()

    /**
     * Builds a header where only the id (read back as reservationId), the date and the hour vary.
     * Departure is at hour:00 and arrival an hour later, so hour must stay in 0..22, since
     * LocalTime.of(23 + 1, 0) throws.
     */
    private fun header(id: String, date: LocalDate, hour: Int) = BookingHeader(
        id, "11223344", Site.Mols, date, LocalTime.of(hour, 0), LocalTime.of(hour + 1, 0), "Aarhus", "Odden",
        RouteType.Ferry, TicketCategory("Standard", TicketCategoryType.Standard), false, false, false
    )

    @Test
    fun upcomingTicketsSkipPastDaysAndRepeatsAndRunByDateThenDepartureTime() {
        // B appears in both the booking and commuter lists and C is yesterday's. The expected E,
        // B, D, A keeps B once and drops C. It sorts by date before time: D at 8:00 tomorrow comes
        // after B at 9:00 today.
        val state = TicketsManager.TicketsState(
            bookingHeaders = listOf(header("A", today.plusDays(1), 10), header("B", today, 9), header("C", today.minusDays(1), 12)),
            commuterBookingHeaders = listOf(header("D", today.plusDays(1), 8), header("B", today, 9)),
            multiRideBookingHeaders = listOf(header("E", today, 7)),
        )
        assertEquals(listOf("E", "B", "D", "A"), state.upcomingBookingHeaders.map { it.reservationId })
    }

    @Test
    fun historyRunsNewestDayFirstAndLaterDepartureFirstWithinADay() {
        val past = listOf(header("A", today.minusDays(3), 8), header("B", today.minusDays(1), 8), header("C", today.minusDays(1), 15))
        // C and B are both yesterday, so C at 15:00 comes before B at 8:00. A, three days back,
        // comes last even though it shares B's hour.
        val sorted = past.sortedWith(TicketHistoryComparator(TicketHistoryDateComparator()))
        assertEquals(listOf("C", "B", "A"), sorted.map { it.reservationId })
    }
}

/*
 * Returns the return reservation id currently held in the shared ref; the header list passed in is
 * not read.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlin.jvm.internal.Ref

internal class PurchaseReturnNumberReader(
    private val returnReservationNumber: Ref.ObjectRef<String?>
) : (List<BookingHeader>) -> String? {
    override fun invoke(
        it: List<BookingHeader>
    ): String? = returnReservationNumber.element
}

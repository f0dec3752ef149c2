/*
 * Binds a Context to the share callback so it can run as a no-argument function through invoke or
 * share.
 */
package dk.telnerex.ui.views.screens.tickets.details

import android.content.Context

internal class ShareReceiptAction(
    private val shareReceipt: (Context) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        share()
    }

    fun share() {
        shareReceipt(context)
    }
}

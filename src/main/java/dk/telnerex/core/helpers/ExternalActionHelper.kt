/*
 * Opens the phone's dialer through a tel: URI with the number prefilled, leaving the call itself
 * to the user.
 */
package dk.telnerex.core.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

object ExternalActionHelper {
    fun openDialer(context: Context, phoneNumber: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}

/*
 * Opens this app's system details screen. The added FLAG_ACTIVITY_NEW_TASK lets this start from a
 * non-Activity context as well.
 */
package dk.telnerex.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

fun Context.openAppSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

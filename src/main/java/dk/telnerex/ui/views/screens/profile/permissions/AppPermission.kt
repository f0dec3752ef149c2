/*
 * Lists the permissions the profile screen manages, with the texts for their settings dialog and
 * how to check and request each one. isGranted asks the permission check for location, and for
 * notifications it asks NotificationManagerCompat whether notifications are enabled.
 * manifestPermission gives what to request at runtime.
 */
package dk.telnerex.ui.views.screens.profile.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dk.molslinien.R

enum class AppPermission(val descriptionRes: Int, private val declinedTitleRes: Int, private val changeTitleRes: Int) {
    Location(
        R.string.profileInfo_permission_location_dialogDescription,
        R.string.profileInfo_permission_location_dialogDeclined,
        R.string.profileInfo_permission_location_dialogChange,
    ),
    Notifications(
        R.string.profileInfo_permission_notifications_dialogDescription,
        R.string.profileInfo_permission_notifications_dialogDeclined,
        R.string.profileInfo_permission_notifications_dialogChange,
    );

    /**
     * true picks the declined title and false the change title. For example, Location with true
     * gives profileInfo_permission_location_dialogDeclined.
     */
    fun titleRes(alreadyDeclined: Boolean): Int = if (alreadyDeclined) declinedTitleRes else changeTitleRes

    /**
     * The runtime permission to ask for; null where the system has none to ask (notifications
     * before API 33), so only the settings can change it.
     */
    val manifestPermission: String?
        get() = when (this) {
            Location -> Manifest.permission.ACCESS_FINE_LOCATION
            Notifications -> if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else null
        }

    fun isGranted(context: Context): Boolean = when (this) {
        // Only fine location counts here, so a grant of coarse location alone reads as not
        // granted.
        Location -> ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // This reads whether notifications are enabled on every API level, not whether
        // POST_NOTIFICATIONS was granted.
        Notifications -> NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}

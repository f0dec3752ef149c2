/*
 * Tells the notifications onboarding step whether to request POST_NOTIFICATIONS, from the platform
 * version and the app's current notification setting read through the application context.
 */
package dk.telnerex.ui.views.screens.onboarding.notifications

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class OnboardingNotificationViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Only Android 13 and later ask for notifications, and only while they are off.
     */
    fun missingPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(context).areNotificationsEnabled())
            /**
             * On API 32 or lower, or with notifications already enabled, the empty array sends the
             * shared step straight to goNext.
             */
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        else emptyArray()
}

/*
 * Holds the permission screen's state: which settings dialog is open, and whether push
 * notifications count as enabled. The push flag is read from NotificationManagerCompat once, at
 * construction. After that, only togglePushNotificationPermission changes it. Location is not held
 * here at all; its toggles are only reported to analytics.
 */
package dk.telnerex.ui.views.screens.profile.permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.core.analytics.AnalyticsEvent
import dk.telnerex.core.analytics.IAnalyticsTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class PermissionsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val analyticsTracker: IAnalyticsTracker,
) : ViewModel() {
    /**
     * settingsDialogAppPermission: the permission whose settings dialog shows, and whether the
     * user declined it.
     */
    data class ViewState(
        val settingsDialogAppPermission: Pair<AppPermission, Boolean>? = null,
        val isPushNotificationEnabled: Boolean,
    )

    /**
     * Read once, so a change made later in system settings shows here only after
     * togglePushNotificationPermission is called.
     */
    private val _viewState = MutableStateFlow(ViewState(isPushNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()))
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Replaces any open dialog. The Boolean is stored as the pair's second value beside the
     * permission.
     */
    fun showSettingsDialog(permission: AppPermission, alreadyDeclined: Boolean) =
        _viewState.update { it.copy(settingsDialogAppPermission = permission to alreadyDeclined) }

    fun dismissSettingsDialog() = _viewState.update { it.copy(settingsDialogAppPermission = null) }

    fun togglePushNotificationPermission(enabled: Boolean) = _viewState.update { it.copy(isPushNotificationEnabled = enabled) }

    /**
     * Changes no state and only sends the analytics event.
     */
    fun onLocationPermissionToggled(enabled: Boolean) = analyticsTracker.trackEvent(AnalyticsEvent.LocationPermissionToggled(enabled))
}

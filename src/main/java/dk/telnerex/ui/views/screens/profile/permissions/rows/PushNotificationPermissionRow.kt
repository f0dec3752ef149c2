/*
 * Builds the notification row on GenericPermissionRow. The system grant drives permission requests
 * and dialogs, while a confirmed enable goes to togglePushNotifications.
 */
package dk.telnerex.ui.views.screens.profile.permissions.rows

import androidx.compose.runtime.Composable
import dk.molslinien.R
import dk.telnerex.ui.views.screens.profile.permissions.AppPermission

@Composable
fun PushNotificationPermissionRow(
    isPushNotificationEnabled: Boolean,
    togglePushNotifications: (Boolean) -> Unit,
    showDialog: (AppPermission, Boolean) -> Unit,
) {
    // The switch shows on only when the system grant and the caller's flag are both true. When
    // granted with the flag false, enabling calls togglePushNotifications(true) directly.
    // Disabling opens the dialog and does not clear the flag.
    GenericPermissionRow(
        permission = AppPermission.Notifications,
        showDialog = showDialog,
        onPermissionChange = togglePushNotifications,
    ) { isEnabled, requestAction ->
        BasePermissionRow(
            titleRes = R.string.profileInfo_permission_notifications_title,
            descriptionRes = R.string.profileInfo_permission_notifications_description,
            isEnabled = isEnabled && isPushNotificationEnabled,
            toggleAllowed = requestAction,
        )
    }
}

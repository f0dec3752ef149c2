package dk.telnerex.ui.views.screens.profile.permissions.rows

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import dk.telnerex.ui.views.screens.profile.permissions.AppPermission

/**
 * Keeps the permission's granted state (read again on resume) and hands the content an action:
 * enabling asks the system, and where it can't ask or the user declines, or on disabling (only the
 * settings can revoke), [showDialog] is called with whether the user declined.
 */
@Composable
fun GenericPermissionRow(
    permission: AppPermission,
    showDialog: (AppPermission, Boolean) -> Unit,
    onPermissionChange: (Boolean) -> Unit = {},
    requestAction: @Composable (isEnabled: Boolean, requestAction: (Boolean) -> Unit) -> Unit,
) {
    val context = LocalContext.current
    val isEnabled = remember { mutableStateOf(permission.isGranted(context)) }
    LifecycleResumeEffect(permission) {
        isEnabled.value = permission.isGranted(context)
        onPauseOrDispose {}
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        isEnabled.value = granted
        if (granted) onPermissionChange(true) else showDialog(permission, true)
    }
    requestAction(isEnabled.value) { enable ->
        val manifestPermission = permission.manifestPermission
        when {
            enable && isEnabled.value -> onPermissionChange(true)
            enable && manifestPermission != null -> launcher.launch(manifestPermission)
            else -> showDialog(permission, enable)
        }
    }
}

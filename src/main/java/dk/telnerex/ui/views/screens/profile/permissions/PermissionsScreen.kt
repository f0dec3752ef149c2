/*
 * Shows the app permissions sheet. PermissionsScreen collects the view model's state, shows a
 * settings dialog while that state holds a pending permission, and hosts PermissionsContent inside
 * a bottom sheet container whose close and back actions both call dismiss. PermissionsContent
 * stacks a push notification row and a location row between dividers. Its rows report toggles and
 * dialog requests back to the view model through the callbacks passed down here.
 */
package dk.telnerex.ui.views.screens.profile.permissions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.core.Environment
import dk.telnerex.extensions.openAppSettings
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog
import dk.telnerex.ui.views.screens.profile.permissions.rows.BasePermissionRow
import dk.telnerex.ui.views.screens.profile.permissions.rows.GenericPermissionRow
import dk.telnerex.ui.views.screens.profile.permissions.rows.PushNotificationPermissionRow

@Composable
fun PermissionsScreen(
    viewModel: PermissionsViewModel,
    dismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val context = LocalContext.current
    // collectAsState recomposes the screen on every new state emitted, so the dialog and the push
    // notification switch follow the view model.
    val viewState by viewModel.viewState.collectAsState()

    // The pending dialog is a pair of permission and state, and null means no dialog. The state
    // picks the title through titleRes, while the description depends only on the permission.
    viewState.settingsDialogAppPermission?.let { (permission, permissionState) ->
        TextDialog(
            title = stringResource(permission.titleRes(permissionState)),
            description = stringResource(permission.descriptionRes),
            primaryButton = SimpleButtonData(stringResource(R.string.button_openSettings)) {
                // Settings are opened first and the dialog is cleared afterwards. Cancel and an
                // outside tap also clear it, so no path leaves a stale dialog in the state.
                context.openAppSettings()
                viewModel.dismissSettingsDialog()
            },
            secondaryButton = SimpleButtonData(stringResource(R.string.button_cancel), onClick = viewModel::dismissSettingsDialog),
            dismissible = true,
            onDismissRequest = viewModel::dismissSettingsDialog,
        )
    }

    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.profile_appPermissionsTitle),
        onCloseAction = dismiss,
        onBackAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        PermissionsContent(
            showDialog = viewModel::showSettingsDialog,
            isPushNotificationEnabled = viewState.isPushNotificationEnabled,
            togglePushNotifications = viewModel::togglePushNotificationPermission,
            onLocationPermissionToggled = {
                viewModel.onLocationPermissionToggled(it)
            },
        )
    }
}

@Composable
private fun PermissionsContent(
    showDialog: (AppPermission, Boolean) -> Unit,
    isPushNotificationEnabled: Boolean,
    togglePushNotifications: (Boolean) -> Unit,
    onLocationPermissionToggled: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider()

        PushNotificationPermissionRow(
            isPushNotificationEnabled = isPushNotificationEnabled,
            togglePushNotifications = togglePushNotifications,
            showDialog = showDialog,
        )
        HorizontalDivider()

        // The location description depends on the build environment: when isKombardo is true the
        // KE string is used, otherwise the ML string.
        val descriptionRes =
            if (Environment.isKombardo) R.string.permission_location_description_KE
            else R.string.permission_location_description_ML

        // GenericPermissionRow hands the lambda the current enabled flag and its own request
        // action. A toggle runs that request action first, then reports the same new value to the
        // view model.
        GenericPermissionRow(
            permission = AppPermission.Location,
            showDialog = showDialog,
            requestAction = { isEnabled, requestAction ->
                BasePermissionRow(
                    titleRes = R.string.permission_location_title,
                    descriptionRes = descriptionRes,
                    isEnabled = isEnabled,
                    toggleAllowed = {
                        requestAction(it)
                        onLocationPermissionToggled(it)
                    },
                )
            },
        )
    }
}

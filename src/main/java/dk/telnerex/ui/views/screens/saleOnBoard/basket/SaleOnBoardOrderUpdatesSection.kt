/*
 * Adds the basket's order-updates section to a lazy list, where the user picks SMS or push as the
 * notification channel for the checkout. The extension emits two list items: one holding the
 * heading, two radio controls and the NotificationTypeInfo block, and one trailing spacer. The
 * section holds no selection of its own: each radio reads notificationType from the passed
 * checkout state, and a pick only goes out through onNotificationTypeChange, so the caller must
 * feed the new state back for the radios to move. NotificationTypeInfo renders only when push is
 * chosen but push notifications are not enabled, and offers a way to enable them.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.openAppSettings
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.model.saleOnBoard.NotificationType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog
import dk.telnerex.ui.views.reusable.input.checkbox.LabeledSelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle
import dk.telnerex.ui.views.screens.profile.permissions.AppPermission
import dk.telnerex.ui.views.screens.profile.permissions.rows.GenericPermissionRow

/**
 * isPushNotificationEnabled only gates the info block below, and togglePushNotifications is handed
 * straight to it.
 */
fun LazyListScope.saleOnBoardOrderUpdatesSection(
    isPushNotificationEnabled: Boolean,
    saleOnBoardCheckoutState: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState,
    onNotificationTypeChange: (NotificationType) -> Unit,
    togglePushNotifications: (Boolean) -> Unit
) {
    item {
        // Read during composition because a composition local can't be read inside the click
        // lambdas. The captured manager then clears focus, for example from an input elsewhere on
        // the screen, before the channel changes.
        val focusManager = LocalFocusManager.current

        Text(
            text = stringResource(id = R.string.saleOnBoard_basket_orderUpdates),
            modifier = Modifier.padding(bottom = 8.dp),
            style = paragraphBold
        )

        Text(
            text = stringResource(id = R.string.saleOnBoard_basket_orderUpdates_details),
            modifier = Modifier.padding(bottom = 24.dp),
            color = AppColor.grey1,
            style = paragraphSmall
        )

        Row {
            LabeledSelectionControl(
                label = stringResource(id = R.string.saleOnBoard_basket_sms),
                isChecked = saleOnBoardCheckoutState.notificationType == NotificationType.Sms,
                onCheckChange = {
                    if (it) {
                        focusManager.clearFocus()
                        onNotificationTypeChange(NotificationType.Sms)
                    }
                },
                style = SelectionControlStyle.RadioButton
            )

            LabeledSelectionControl(
                modifier = Modifier.padding(start = 24.dp),
                label = stringResource(id = R.string.saleOnBoard_basket_notification),
                isChecked = saleOnBoardCheckoutState.notificationType == NotificationType.Push,
                onCheckChange = {
                    if (it) {
                        focusManager.clearFocus()
                        onNotificationTypeChange(NotificationType.Push)
                    }
                },
                style = SelectionControlStyle.RadioButton
            )
        }

        // Always called. It decides itself whether to draw anything, so with SMS selected this
        // item ends at the radio row.
        NotificationTypeInfo(
            state = saleOnBoardCheckoutState,
            isPushNotificationEnabled = isPushNotificationEnabled,
            togglePushNotifications = togglePushNotifications
        )
    }

    // A separate item, so the gap after the section is added to the list even when the info block
    // draws nothing.
    item {
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
private fun NotificationTypeInfo(
    state: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState,
    isPushNotificationEnabled: Boolean,
    togglePushNotifications: (Boolean) -> Unit
) {
    // Both conditions must hold. Choosing push with notifications already enabled shows no info
    // box.
    if (state.notificationType == NotificationType.Push && !isPushNotificationEnabled) {
        // rememberSaveable lets the dialog survive configuration changes. Because both values are
        // created inside this branch, they are dropped once the branch leaves composition, such as
        // after switching to SMS. On return they start again at false.
        val showPushDialog = rememberSaveable { mutableStateOf(false) }
        // Holds the alreadyDeclined flag reported by GenericPermissionRow. titleRes uses it to
        // choose the dialog title.
        val showPushPermissionState = rememberSaveable { mutableStateOf(false) }
        if (showPushDialog.value) {
            val context = LocalContext.current
            TextDialog(
                title = stringResource(id = AppPermission.Notifications.titleRes(showPushPermissionState.value)),
                description = stringResource(id = AppPermission.Notifications.descriptionRes),
                primaryButton = SimpleButtonData(
                    text = stringResource(id = R.string.button_openSettings),
                    onClick = {
                        context.openAppSettings()
                        showPushDialog.value = false
                    }
                ),
                secondaryButton = SimpleButtonData(
                    text = stringResource(id = R.string.button_cancel),
                    onClick = { showPushDialog.value = false }
                ),
                dismissible = true,
                onDismissRequest = { showPushDialog.value = false }
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(AppColor.grey5, themeShapes.medium)
                .padding(16.dp)
        ) {
            // Marked decorative for accessibility. Color.Unspecified keeps the drawable's own
            // colours instead of tinting it.
            Icon(
                painter = painterResource(id = R.drawable.icon_notification_bell),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .padding(top = 4.dp),
                tint = Color.Unspecified
            )

            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.saleOnBoard_basket_orderUpdates_notificationPermission_details),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = sub
                )

                // API 33 is where posting notifications became a runtime permission. Below it
                // there is no permission to request, so the button just reports true through
                // togglePushNotifications.
                if (Build.VERSION.SDK_INT >= 33) {
                    // When GenericPermissionRow asks for the dialog, the alreadyDeclined flag is
                    // stored before the dialog is shown, so the title matches on the first frame.
                    // Permission results are forwarded unchanged to togglePushNotifications. The
                    // trailing lambda supplies the button, which passes true to the requestAction
                    // it is given.
                    GenericPermissionRow(
                        showDialog = { _, alreadyDeclined ->
                            showPushPermissionState.value = alreadyDeclined
                            showPushDialog.value = true
                        },
                        permission = AppPermission.Notifications,
                        onPermissionChange = togglePushNotifications
                    ) { _, requestAction ->
                        SecondaryButton(
                            text = stringResource(id = R.string.saleOnBoard_basket_orderUpdates_notificationPermission_allow),
                            onClick = { requestAction(true) },
                            background = AppColor.grey5
                        )
                    }
                } else {
                    // The same label and styling as the API 33 button, so the box looks identical
                    // on every version.
                    SecondaryButton(
                        text = stringResource(id = R.string.saleOnBoard_basket_orderUpdates_notificationPermission_allow),
                        onClick = { togglePushNotifications(true) },
                        background = AppColor.grey5
                    )
                }
            }
        }
    }
}

/*
 * Notifications onboarding step: fills the shared permission layout with the bell icon and
 * notification texts, and requests whatever the view model reports missing when allow is tapped.
 */
package dk.telnerex.ui.views.screens.onboarding.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.ui.views.screens.onboarding.OnboardingPermissionContent

@Composable
fun OnboardingNotificationsScreen(model: OnboardingNotificationViewModel, goNext: () -> Unit) {
    OnboardingPermissionContent(
        icon = R.drawable.icon_notification_bell,
        title = stringResource(R.string.onboarding_notifications_title),
        description = stringResource(R.string.onboarding_notifications_description),
        permissions = model::missingPermissions,
        goNext = goNext
    )
}

/*
 * Builds a composable lambda that draws the logout profile row and runs the given callback when
 * tapped.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.compose.runtime.Composable

import dk.molslinien.R

internal fun logoutRowContent(
    triggerLogoutFlow: () -> Unit,
): @Composable () -> Unit = {
    ProfileSectionRow(
        icon = R.drawable.icon_profile_logout,
        title = R.string.profile_logoutTitle,
        onClick = triggerLogoutFlow,
    )
}

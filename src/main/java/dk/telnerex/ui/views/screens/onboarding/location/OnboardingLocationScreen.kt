/*
 * Location onboarding step: fills the shared permission layout with location texts and asks for
 * whichever location permissions the view model reports missing.
 */
package dk.telnerex.ui.views.screens.onboarding.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.core.Environment
import dk.telnerex.ui.views.screens.onboarding.OnboardingPermissionContent

@Composable
fun OnboardingLocationScreen(viewModel: OnboardingLocationViewModel, onNavigateNext: () -> Unit) {
    // No icon is shown here, and Environment.isKombardo chooses between the KE and ML description
    // strings while the title is shared.
    OnboardingPermissionContent(
        icon = null,
        title = stringResource(R.string.permission_location_title),
        description = stringResource(
            if (Environment.isKombardo) R.string.permission_location_description_KE
            else R.string.permission_location_description_ML
        ),
        permissions = viewModel::missingPermissions,
        goNext = onNavigateNext
    )
}

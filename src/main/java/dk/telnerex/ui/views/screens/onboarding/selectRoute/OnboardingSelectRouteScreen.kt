/*
 * Shows the onboarding step where the user picks a route: a centred title and description sit
 * above the shared route selector. The private content composable holds no state and only forwards
 * a no-argument callback. The public screen connects that callback to the view model, which
 * records the step before the caller's proceed callback runs.
 */
package dk.telnerex.ui.views.screens.onboarding.selectRoute

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h1Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.shared.routeSelector.RouteSelectorView

@Composable
private fun OnboardingSelectRouteContent(
    onRouteSelected: () -> Unit
) {
    Column {
        // Only the text block is padded and centred, so the route selector below keeps the full
        // width of the outer column.
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.onboarding_selectRoute_title),
                color = AppColor.brandBlack1,
                style = h1Bold
            )
            Text(
                text = stringResource(R.string.onboarding_selectRoute_description),
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                color = AppColor.grey1,
                textAlign = TextAlign.Center,
                style = paragraphSmall
            )
        }
        // The callback takes no arguments, so this screen never learns which route was chosen.
        RouteSelectorView(
            onRouteSelected = onRouteSelected
        )
    }
}

@Composable
fun OnboardingSelectRouteScreen(
    viewModel: OnboardingSelectRouteViewModel,
    proceed: () -> Unit
) {
    // The screen does not call proceed directly; it hands it to the view model so navigation waits
    // until the completion flag has been written.
    OnboardingSelectRouteContent(
        onRouteSelected = {
            viewModel.routeSelected(proceed)
        }
    )
}

/*
 * Shows one row per newsletter subscription inside a bottom sheet, with a loading and retry
 * wrapper around the list. Each row takes its title and agreement text from the subscription's
 * site info. Toggling a row calls setSubscribed with that site and the new checked value, and the
 * checked state comes back through the view model's state.
 */
package dk.telnerex.ui.views.screens.profile.newsletters

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
fun ProfileNewslettersScreen(
    viewModel: ProfileNewslettersViewModel,
    onNavigationUp: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val viewState by viewModel.viewState.collectAsState()
    BottomSheetContainer(
        title = stringResource(R.string.profileInfo_newslettersTitle),
        onCloseAction = onNavigationUp,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        // Retry calls load again. The rows appear only after loading has ended without an error.
        LoadingComponent(isLoading = viewState.isLoading, hasError = viewState.hasError, onRetry = viewModel::load) {
            Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                // A Column with forEach, not a lazy list, so every subscription row is composed at
                // once.
                viewState.subscriptions.forEach { subscription ->
                    NewsletterSubscriptionRow(
                        title = subscription.siteInfo.siteName,
                        descriptionContent = { NewsletterAgreementTextView(subscription.siteInfo) },
                        isChecked = subscription.isSubscribed,
                        onCheckChange = { viewModel.setSubscribed(subscription.siteInfo.site, it) },
                    )
                }
            }
        }
    }
}

/*
 * Shows a bottom-sheet contact page for the site chosen in the view model's state. ContactScreen
 * collects the view state and wraps the page in a scrollable BottomSheetContainer and a
 * LoadingComponent. Once both the selected site and the site list are non-null, it hands them to
 * ContactScreenContent. That composable shows a site picker, then each support channel (email,
 * phone, lost property, feedback) only when its value is present. Site changes, email copies and
 * calls go back to the view model, and dialing itself goes through ExternalActionHelper.
 */
package dk.telnerex.ui.views.screens.profile.contact

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.core.helpers.ExternalActionHelper
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.dropdown.DropdownPicker
import dk.molslinien.R

@Composable
fun ContactScreen(viewModel: ContactScreenViewModel, dismiss: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val viewState by viewModel.viewState.collectAsState()

    val selectedSite: SiteInfo? = viewState.selectedSite
    val sites: List<SiteInfo>? = viewState.sites
    val isLoading: Boolean = viewState.isLoading

    // The same ScrollState goes to the verticalScroll modifier and to BottomSheetContainer, so the
    // container can read the scroll position of the content it holds.
    val scrollState: ScrollState = rememberScrollState()
    val context = LocalContext.current

    BottomSheetContainer(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(scrollState),
        bottomSheetNavigator = bottomSheetNavigator,
        title = stringResource(R.string.profile_contactTitle),
        onCloseAction = dismiss,
        scrollState = scrollState,
    ) {
        // hasError is true when either the selected site or the site list is null.
        LoadingComponent(
            isLoading = isLoading,
            hasError = selectedSite == null || sites == null,
        ) {
            // This repeats the null checks from hasError so that Kotlin smart-casts both values to
            // non-null types for ContactScreenContent.
            if (selectedSite != null && sites != null) {
                // The call lambda opens the dialer with the number it receives from ContactPhone,
                // then records the call with trackCall.
                ContactScreenContent(
                    selectedSite = selectedSite,
                    sites = sites,
                    onSiteSelected = viewModel::onSiteSelected,
                    onEmailCopied = viewModel::onEmailCopied,
                    call = {
                        ExternalActionHelper.openDialer(context, it)
                        viewModel.trackCall()
                    },
                )
            }
        }
    }
}

@Composable
private fun ContactScreenContent(
    selectedSite: SiteInfo,
    sites: List<SiteInfo>,
    onSiteSelected: (SiteInfo) -> Unit,
    onEmailCopied: () -> Unit,
    call: (String) -> Unit,
) {
    val supportInfo = selectedSite.supportInfo

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 24.dp),
    ) {
        // Only show dropdown if more than one site to select from
        if (sites.size > 1) {
            DropdownPicker(
                selected = selectedSite,
                items = sites,
                onValueChanged = onSiteSelected,
            )
        }

        // Every section below is optional and is emitted only when its field is non-null. A site
        // with no email, phone or page URLs shows only the picker (when there is more than one
        // site) and the bottom spacer.
        val email = supportInfo.contactInfo.supportEmail
        if (email != null) {
            ContactEmail(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                showEmailCopied = onEmailCopied,
                email = email,
            )
        }

        // The phone section gets the site's opening hours along with the number.
        val phoneNumber = supportInfo.contactInfo.supportPhoneNumber
        if (phoneNumber != null) {
            ContactPhone(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                phoneNumber = phoneNumber,
                openingHours = supportInfo.openingHours,
                call = call,
            )
        }

        val lostAndFoundPageUrl = supportInfo.lostAndFoundPageUrl
        if (lostAndFoundPageUrl != null) {
            ContactLostProperty(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .fillMaxWidth(),
                url = supportInfo.lostAndFoundPageUrl,
            )
        }

        val complaintsPageUrl = supportInfo.suggestionsAndComplaintsPageUrl
        if (complaintsPageUrl != null) {
            ContactFeedback(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                url = complaintsPageUrl,
            )
        }

        // Adds 64dp of empty space after the last section, inside the scrolled content.
        Spacer(Modifier.height(64.dp))
    }
}

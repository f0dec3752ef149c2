/*
 * Profile bottom sheet: collects the user state and the developer-menu flag from ProfileViewModel
 * and lays out a scrolling list of rows, each row calling one navigation callback. Logged in means
 * an authentication type other than None. Guests see a login header, plus an activation card when
 * pending, but only while the Account feature is enabled. Brobizz, newsletter and logout rows
 * appear only for logged-in users, while the remaining rows and the developer switch appear for
 * everyone. ProfileSectionRow draws each list entry.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.core.Feature
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountActivationPendingCard
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountCardData

/**
 * The hub of the top bar's Profile button: log in or sign up, the user, the saved assets, the
 * settings and information, and log out.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    toEditProfile: () -> Unit,
    toLogin: () -> Unit,
    toSignup: () -> Unit,
    toVehicles: () -> Unit,
    toPassengers: () -> Unit,
    toCreditCards: () -> Unit,
    toBrobizzCards: () -> Unit,
    toContact: () -> Unit,
    toNewsletter: () -> Unit,
    toAppPermissions: () -> Unit,
    toCurrencyPicker: () -> Unit,
    toFaq: () -> Unit,
    onDismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val state by viewModel.userState.collectAsState()
    val showDeveloperMenu by viewModel.showDeveloperMenu.collectAsState()
    val loggedIn = state.authenticationType != AuthenticationType.None
    // Shared between BottomSheetContainer and the inner column, so both act on one scroll
    // position.
    val scrollState = rememberScrollState()
    // Keyed on loggedIn, so it runs on first composition and again after each login or logout,
    // when rows appear or vanish; changes to other user fields do not rerun it.
    LaunchedEffect(loggedIn) { scrollSectionToTop(scrollState) }

    BottomSheetContainer(
        title = stringResource(R.string.profile_title),
        onCloseAction = onDismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
    ) {
        Column(Modifier.verticalScroll(scrollState).padding(bottom = 32.dp)) {
            // With the Account feature off, guests get neither the activation card nor the login
            // header.
            if (!loggedIn && Feature.Account.isEnabled()) {
                val cardData = AccountCardData.of(state, R.string.accountCard_signup_profileDescription)
                // Only the ActivationPending kind of card data is drawn here; any other result of
                // AccountCardData.of shows nothing above the header.
                if (cardData is AccountCardData.ActivationPending) {
                    AccountActivationPendingCard(Modifier.padding(horizontal = 24.dp), cardData)
                }
                ProfileLoginHeader(navigateToLogin = toLogin, navigateToCreateProfile = toSignup)
            }
            // Shown whether or not anyone is logged in; it receives state.user as it stands.
            ProfileUserView(user = state.user, onNavigateToEdit = toEditProfile)
            ProfileSectionRow(R.drawable.icon_profile_vehicles, R.string.profile_vehiclesTitle, toVehicles)
            ProfileSectionRow(R.drawable.icon_profile_passengers, R.string.profile_passengersTitle, toPassengers)
            ProfileSectionRow(R.drawable.icon_profile_credit_cards, R.string.profileAssets_creditCards_title, toCreditCards)
            // Brobizz and newsletters require a logged-in user, unlike vehicles, passengers and
            // credit cards above.
            if (loggedIn) ProfileSectionRow(R.drawable.icon_bridge, R.string.profileAssets_brobizz_title, toBrobizzCards)
            if (loggedIn) ProfileSectionRow(R.drawable.icon_notification_bell, R.string.profileInfo_newslettersTitle, toNewsletter)
            ProfileSectionRow(R.drawable.icon_alert_warning, R.string.profile_appPermissionsTitle, toAppPermissions)
            ProfileSectionRow(R.drawable.icon_switch, R.string.profileInfo_currencyTitle, toCurrencyPicker)
            ProfileSectionRow(R.drawable.icon_info_dialog_warning, R.string.profileInfo_faqTitle, toFaq)
            ProfileSectionRow(R.drawable.icon_contact_email, R.string.profile_contactTitle, toContact)
            // logoutRowContent returns a composable lambda, and the trailing call invokes it in
            // place, bound to the view model's logout.
            if (loggedIn) logoutRowContent(viewModel::logout)()
            // The developer switch shows for everyone; its checked state comes from the view
            // model's flow, which toggleDeveloperMenu updates before the setting is stored.
            ProfileDeveloperMenuRow(
                modifier = Modifier.padding(top = 24.dp),
                shouldShowDeveloperMenu = showDeveloperMenu,
                onCheckChange = ToggleDeveloperMenuAction(viewModel::toggleDeveloperMenu),
            )
        }
    }
}

/**
 * Full-width white row used for every profile entry: an icon, the title and a trailing chevron,
 * the whole row clickable.
 */
@Composable
fun ProfileSectionRow(@DrawableRes icon: Int, @StringRes title: Int, onClick: () -> Unit) {
    // background comes before clickable and padding after it, so the click area and its indication
    // cover the padded row, not just the text.
    Row(
        Modifier.fillMaxWidth().background(AppColor.white).clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(icon), null, Modifier.size(24.dp))
        // weight(1f) gives the title all remaining width, which pushes the chevron to the row's
        // end.
        Text(stringResource(title), Modifier.weight(1f).padding(horizontal = 16.dp), style = paragraph)
        Image(painterResource(R.drawable.icon_chevron_right), null)
    }
}

/*
 * Registers the profile screen as a bottom-sheet destination for the Profile route and supplies
 * its content. When the destination is shown, the content composable gets a ProfileViewModel from
 * Hilt and hands ProfileScreen one callback per target screen. Each callback navigates by route
 * string, and dismissal pops the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.ContactScreenConfig
import dk.telnerex.ui.views.screens.profile.ProfileScreen
import dk.telnerex.ui.views.screens.profile.ProfileViewModel

/**
 * As a singleton object there is one config for this route; it passes ScreenRoute.Profile to the
 * Default base and overrides only the content.
 */
object ProfileScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.Profile
) {

    /**
     * The opt-in is required because the signature uses BottomSheetNavigator, which is part of
     * accompanist's experimental material navigation API.
     */
    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // hiltViewModel resolves from the current ViewModelStoreOwner, which inside a navigation
        // destination is normally its back-stack entry. Contact builds its route through
        // ContactScreenConfig.navRoute(null) rather than a fixed route string.
        ProfileScreen(
            viewModel = hiltViewModel<ProfileViewModel>(),
            toEditProfile = { navController.navigate(ScreenRoute.ProfileEdit.route) },
            toLogin = { navController.navigate(ScreenRoute.Login.route) },
            toSignup = { navController.navigate(ScreenRoute.Signup.route) },
            toVehicles = { navController.navigate(ScreenRoute.ProfileVehicles.route) },
            toPassengers = { navController.navigate(ScreenRoute.ProfilePassengers.route) },
            toCreditCards = { navController.navigate(ScreenRoute.ProfileCreditCards.route) },
            toBrobizzCards = { navController.navigate(ScreenRoute.ProfileBrobizz.route) },
            toContact = { navController.navigate(ContactScreenConfig.navRoute(null)) },
            toNewsletter = { navController.navigate(ScreenRoute.ProfileNewsletters.route) },
            toAppPermissions = { navController.navigate(ScreenRoute.AppPermissions.route) },
            toCurrencyPicker = { navController.navigate(ScreenRoute.Currencies.route) },
            toFaq = { navController.navigate(ScreenRoute.Faq.route) },
            onDismiss = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }

}

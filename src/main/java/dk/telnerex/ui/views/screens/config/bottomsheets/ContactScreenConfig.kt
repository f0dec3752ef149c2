/*
 * Registers the contact bottom sheet. Its content builds ContactScreen with a view model from Hilt
 * and closes by popping the back stack. navRoute fills the {site} placeholder with the site's enum
 * name, and a null site leaves that segment as an empty string.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.profile.contact.ContactScreen
import dk.telnerex.ui.views.screens.profile.contact.ContactScreenViewModel

object ContactScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.Contact) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // Closing pops only this sheet off the back stack.
        ContactScreen(hiltViewModel<ContactScreenViewModel>(), { navController.popBackStack() }, bottomSheetNavigator)
    }

    /**
     * Without a site the sheet opens on the selected route's site.
     */
    fun navRoute(site: Site?): String = screenRoute.route.replace("{site}", site?.name.orEmpty())
}

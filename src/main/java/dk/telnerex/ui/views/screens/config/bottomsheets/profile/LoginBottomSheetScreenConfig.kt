/*
 * Binds the Login route to a bottom-sheet screen backed by a LoginViewModel from Hilt. Before
 * LoginScreen is shown, the view model is given the route it is displayed under. Its two callbacks
 * either open ForgotPassword or close the sheet.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginScreen
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginViewModel

object LoginBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.Login
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {

        // The apply block runs on every recomposition, so the tracking route is set again each
        // time this composable recomposes.
        val viewModel = hiltViewModel<LoginViewModel>().apply {
            // A destination without a route string leaves the tracking route unset; otherwise the
            // string is mapped back to a ScreenRoute.
            navBackStackEntry.destination.route?.let {
                setTrackingScreenRoute(ScreenRoute.fromRoute(it))
            }
        }

        LoginScreen(
            viewModel,
            {
                // This navigates forward without popping, so the login sheet stays beneath
                // ForgotPassword on the back stack.
                navController.navigate(ScreenRoute.ForgotPassword.route)
            },
            { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}

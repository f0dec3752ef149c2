/*
 * Declares a fade-animated screen with no bottom bar, reached through three URI patterns: check-in
 * with order id and phone, profile activation with a token, and password reset with a token. Its
 * content gives DeepLinkScreen a Hilt-provided DeepLinkViewModel and four navigation callbacks.
 * Each callback pops the top back stack entry before it navigates, so the deep link screen is
 * replaced rather than kept underneath.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.navDeepLink
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.activation.AccountActivationScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.password.ResetPasswordScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.TicketDetailsScreenConfig
import dk.telnerex.ui.views.screens.deeplink.DeepLinkScreen
import dk.telnerex.ui.views.screens.deeplink.DeepLinkViewModel
import dk.telnerex.ui.views.screens.main.MainViewModel

object DeepLinkScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.DeepLink,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    bottomBarConfiguration = BottomBarConfiguration(false),
    deepLinks = listOf(
        navDeepLink {
            /**
             * The leading .* accepts any scheme and host before the path, and each braced name
             * becomes an argument of the matched entry.
             */
            uriPattern = ".*/check-in?orderid={orderid}&phone={phone}"
        },
        navDeepLink {
            uriPattern = ".*/profil/aktivering?token={token}"
        },
        navDeepLink {
            uriPattern = ".*/profil/reset?token={token}"
        }
    ),
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // Obtained from the current view model store owner, which inside a NavHost is normally
        // this back stack entry.
        val viewModel = hiltViewModel<DeepLinkViewModel>()

        // The early check-in callback reorders its inputs, because
        // TicketDetailsScreenConfig.navRoute takes the reservation number before the phone; it
        // also passes false as the fourth argument.
        DeepLinkScreen(
            viewModel = viewModel,
            navigateToEarlyCheckIn = { phone, reservationNumber, site ->
                navController.navigateWithPop(
                    TicketDetailsScreenConfig
                        .navRoute(
                            reservationNumber,
                            phone,
                            site,
                            false
                        )
                )
            },
            navigateToAccountActivation = { token: String, link: String ->
                navController.navigateWithPop(
                    AccountActivationScreenConfig.navRoute(token, link)
                )
            },
            navigateToResetPassword = { token, link ->
                navController.navigateWithPop(
                    ResetPasswordScreenConfig.navRoute(token, link)
                )
            },
            navigateToHome = {
                navController.navigateWithPop(
                    route = ScreenRoute.Departures.route
                )
            }
        )
    }


    /**
     * Deeplinks should navigate after popping the backstack.
     */
    private fun NavHostController.navigateWithPop(route: String) {
        // Popping before navigating removes the deep link entry; in the reverse order the call
        // would pop the newly pushed target instead.
        popBackStack()
        navigate(route)
    }
}

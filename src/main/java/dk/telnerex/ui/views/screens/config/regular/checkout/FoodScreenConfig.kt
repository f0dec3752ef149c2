/*
 * Configures the food step of checkout. It keeps the checkout base's animations and hidden bottom
 * bar, sets a top bar with a back button titled from food_title, and renders FoodScreen with a
 * FoodViewModel supplied by Hilt. Navigation requests from the screen go straight to the
 * NavHostController, and navRoute builds this screen's route for a given departure direction.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.screens.booking.food.FoodScreen
import dk.telnerex.ui.views.screens.booking.food.FoodViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.CheckoutDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object FoodScreenConfig : CheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.Food,
    topBarConfiguration = ScreenConfig.defaultTopBarConfig.copy(
        title = R.string.food_title,
        navigationButton = NavigationButton.Back
    )
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // All five flow top bars go into the sticky slot inside one lambda, so they are composed
        // together in this order, and each one gets the same navController.
        stickyTopBar {
            CheckoutStickyTopBar(navController = navController)
            EditFlowStickyTopBar(navController = navController)
            SingleReturnFlowStickyTopBar(navController = navController)
            MultiRideFlowStickyTopBar(navController = navController)
            CommuterFlowStickyTopBar(navController = navController)
        }

        val foodViewModel = hiltViewModel<FoodViewModel>()

        // Receives the same FoodViewModel instance that FoodScreen gets below, so expiration
        // handling and the screen share one state.
        HandleDepartureExpiration(foodViewModel, navController)

        FoodScreen(
            viewModel = foodViewModel,
            navigate = { destination -> navController.navigate(destination) },
            openCheckoutDetailsBottomSheet = {
                navController.navigate(CheckoutDetailsBottomSheetScreenConfig.navRoute(TicketSection.Food))
            }
        )
    }

    /**
     * Inserts the enum constant's name for the placeholder. Every occurrence of the literal
     * "{direction}" is replaced, and a route without the placeholder is returned unchanged.
     */
    fun navRoute(departureDirection: DepartureDirection): String {
        return screenRoute.route.replace("{direction}", departureDirection.name)
    }
}

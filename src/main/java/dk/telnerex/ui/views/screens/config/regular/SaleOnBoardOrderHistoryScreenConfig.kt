/*
 * Builds the configuration for the on-board sale order history screen as a singleton ScreenConfig.
 * It uses the same slide animations, back-and-profile top bar and hidden bottom bar as the food
 * list screen. ContentComposable gets the history view model from Hilt and passes the screen a
 * single callback, which opens the order details bottom sheet keyed by the tapped order's
 * orderNumber.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardOrderDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.saleOnBoard.orderHistory.SaleOnBoardOrderHistoryScreen
import dk.telnerex.ui.views.screens.saleOnBoard.orderHistory.SaleOnBoardOrderHistoryViewModel

/**
 * Only the title resource differs from the food list screen's top bar settings.
 */
object SaleOnBoardOrderHistoryScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.SaleOnBoardOrderHistory,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.saleOnBoard_orderHistory_title,
        navigationButton = NavigationButton.Back,
        buttons = listOf(TopBarButtonType.Profile)),
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {
    /**
     * Of the four parameters, only navController is used here.
     */
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The view model is scoped to this destination's back stack entry, as on the food list
        // screen.
        val model = hiltViewModel<SaleOnBoardOrderHistoryViewModel>()

        // navigate is called without NavOptions, so each order tap pushes a new details entry onto
        // the stack.
        SaleOnBoardOrderHistoryScreen(
            model = model,
            openOrderDetails = { order ->
                navController.navigate(SaleOnBoardOrderDetailsBottomSheetScreenConfig.navRoute(order.orderNumber))
            }
        )
    }
}

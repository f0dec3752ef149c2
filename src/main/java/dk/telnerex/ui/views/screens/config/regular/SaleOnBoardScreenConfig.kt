/*
 * Configures the start screen of sale on board and connects its four callbacks to navigation. Each
 * callback is a small action class that holds the NavHostController. Three of them push a fixed
 * route: the departure selector, order history and the food list. The fourth opens the order
 * details sheet from an order's number.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.saleOnBoard.SaleOnBoardScreen
import dk.telnerex.ui.views.screens.saleOnBoard.SaleOnBoardViewModel

/**
 * The start of sale on board, reached from the booking receipt.
 */
object SaleOnBoardScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.SaleOnBoard,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.saleOnBoard_foodList_title,
        navigationButton = NavigationButton.Back,
        buttons = listOf(TopBarButtonType.Profile)),
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // hiltViewModel scopes the view model to this back stack entry, so it survives
        // recomposition and lives until the entry is popped.
        val model = hiltViewModel<SaleOnBoardViewModel>()
        // Each action is wrapped in remember keyed on navController, so recompositions pass the
        // same instance and a new one is made only if the controller changes. These classes have
        // no equals, so a fresh object on every pass would look like a changed parameter to
        // SaleOnBoardScreen.
        SaleOnBoardScreen(
            viewModel = model,
            selectDeparture = remember(navController) { SaleOnBoardSelectDepartureAction(navController) },
            openOrderHistory = remember(navController) { SaleOnBoardOpenOrderHistoryAction(navController) },
            openFoodList = remember(navController) { SaleOnBoardOpenFoodListAction(navController) },
            showOrder = remember(navController) { SaleOnBoardShowOrderAction(navController) },
        )
    }
}

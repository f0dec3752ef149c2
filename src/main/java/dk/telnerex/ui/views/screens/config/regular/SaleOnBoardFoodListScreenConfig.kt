/*
 * Builds the configuration for the on-board sale food list screen as a singleton ScreenConfig. The
 * constructor arguments fix its route, horizontal slide animations, a top bar with back and
 * profile buttons, and a hidden bottom bar. ContentComposable gets the list's view model from Hilt
 * and gives the screen three callbacks that turn user actions into navigation. A product tap puts
 * the product's id into the details bottom sheet route, while the basket and order history go to
 * fixed routes.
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
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardProductDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen.SaleOnBoardFoodListScreen
import dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen.SaleOnBoardFoodListViewModel

/**
 * The top bar starts from defaultTopBarConfig via copy, so any field not set here keeps its
 * default value.
 */
object SaleOnBoardFoodListScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.SaleOnBoardFoodList,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.saleOnBoard_foodList_title,
        navigationButton = NavigationButton.Back,
        buttons = listOf(TopBarButtonType.Profile)),
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {
    /**
     * mainViewModel, navBackStackEntry and stickyTopBar are needed to match the override but are
     * not read in this body.
     */
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // With no owner argument, hiltViewModel uses the nearest ViewModelStoreOwner, which inside
        // a navigation destination is its back stack entry. The model therefore lasts as long as
        // this screen stays on the stack.
        val model = hiltViewModel<SaleOnBoardFoodListViewModel>()

        // Order history and the basket are each pushed as a new entry.
        SaleOnBoardFoodListScreen(
            model = model,
            openProductDetails = { product ->
                navController.navigate(SaleOnBoardProductDetailsBottomSheetScreenConfig.navRoute(product.id))
            },
            openBasket = {
                navController.navigate(ScreenRoute.SaleOnBoardBasket.route)
            },
            openOrderHistory = { navController.navigate(ScreenRoute.SaleOnBoardOrderHistory.route) }
        )
    }
}

/*
 * Defines the receipt screen's navigation entry: how it animates in and out, which bars are shown
 * and what content it composes. When the screen is shown, the content composable gets the receipt
 * view model from Hilt and hands it to the receipt screen. It also passes two callbacks that turn
 * user actions into navigation: one closes the receipt and the other opens an order's details
 * sheet.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardOrderDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.saleOnBoard.receipt.SaleOnBoardReceiptScreen
import dk.telnerex.ui.views.screens.saleOnBoard.receipt.SaleOnBoardReceiptViewModel

/**
 * The receipt fades in and out and takes the whole screen, because both the top bar and the bottom
 * bar are hidden.
 */
object SaleOnBoardReceiptScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.SaleOnBoardReceipt,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(isVisible = false),
    bottomBarConfiguration = BottomBarConfiguration.hidden,
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // Inside a navigation host, hiltViewModel scopes the model to the current back stack
        // entry, so it lives only as long as this receipt destination.
        val model = hiltViewModel<SaleOnBoardReceiptViewModel>()
        // Dismissing pops the back stack, returning to whatever screen opened the receipt. Showing
        // an order navigates to the details bottom sheet route built from the given order number.
        SaleOnBoardReceiptScreen(
            model,
            dismiss = { navController.popBackStack() },
            showOrder = { orderNumber ->
                navController.navigate(SaleOnBoardOrderDetailsBottomSheetScreenConfig.navRoute(orderNumber))
            },
        )
    }
}

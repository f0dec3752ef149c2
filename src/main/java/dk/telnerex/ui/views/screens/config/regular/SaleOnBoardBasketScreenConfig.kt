/*
 * Builds the sale-on-board basket screen: it slides in and out horizontally, shows a back button
 * and a profile button in the top bar, and hides the bottom bar. Its content first reads the
 * navigation result stored under "SelectedPhoneNumberCode" and pops the screen if that result is
 * null. Otherwise it creates the basket view model through Hilt and passes it to the basket
 * screen. Each of the screen's callbacks is wired to a navigation call: checkout, item details,
 * cross-sale details, back and phone area selection.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardProductDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.PaymentScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.saleOnBoard.basket.SaleOnBoardBasketScreen
import dk.telnerex.ui.views.screens.saleOnBoard.basket.SaleOnBoardBasketViewModel

/**
 * As an object this config is a single shared instance, and its top bar copies the default config,
 * changing only the title, navigation button and buttons.
 */
object SaleOnBoardBasketScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.SaleOnBoardBasket,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = ScreenConfig.defaultTopBarConfig.copy(
        title = R.string.saleOnBoard_basket_title,
        navigationButton = NavigationButton.Back,
        buttons = listOf(TopBarButtonType.Profile)
    ),
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // Only a null return from this lookup makes the screen leave below, and any non-null
        // result is handed to the screen as the selected phone number area.
        val navResult = navController.getNavResultAsStateFlow<String>(
            key = "SelectedPhoneNumberCode",
            null
        )
        // Without the phone number code result the screen cannot be shown, so leave it
        if (navResult == null) {
            // Keying on Unit runs the pop once when this branch enters composition, not on every
            // recomposition, and keeps navigation out of the composition pass itself.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
            // Returning here means no view model is created and nothing else is composed while the
            // screen is leaving.
            return
        }
        // With default arguments, hiltViewModel ties the instance to the current
        // ViewModelStoreOwner, so recompositions reuse it.
        val viewModel: SaleOnBoardBasketViewModel = hiltViewModel()
        // Line items and cross-sale products open the same bottom sheet route, but only line items
        // also pass their line item id.
        SaleOnBoardBasketScreen(
            viewModel = viewModel,
            selectedPhoneNumberArea = navResult,
            onStartCheckout = { navController.navigate(PaymentScreenConfig.navRoute(PaymentOrigin.SaleOnBoard)) },
            onViewLineItemDetails = { lineItem ->
                navController.navigate(
                    SaleOnBoardProductDetailsBottomSheetScreenConfig.navRoute(
                        productId = lineItem.product.id, lineItemId = lineItem.id
                    )
                )
            },
            onViewCrossSaleProductDetails = { crossSaleProduct ->
                navController.navigate(
                    SaleOnBoardProductDetailsBottomSheetScreenConfig.navRoute(crossSaleProduct.productId)
                )
            },
            onBack = { navController.popBackStack() },
            onSelectPhoneNumberArea = { navController.navigate(route = ScreenRoute.PhoneNumberCodeSelection.route) }
        )
    }
}

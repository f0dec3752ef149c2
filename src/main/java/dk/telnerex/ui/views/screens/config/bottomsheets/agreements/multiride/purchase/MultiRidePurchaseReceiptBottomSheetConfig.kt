/*
 * Declares the multi-ride purchase receipt as a bottom-sheet destination for
 * ScreenRoute.MultiRidePurchaseReceipt and renders its screen with a view model from Hilt. When
 * the screen asks to show multi-ride cards, the back stack is popped, so the sheet closes and the
 * destination beneath it shows again.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.agreements.multiride.purchase.MultiRidePurchaseReceiptScreen
import dk.telnerex.ui.views.screens.agreements.multiride.purchase.MultiRidePurchaseReceiptViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object MultiRidePurchaseReceiptBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.MultiRidePurchaseReceipt
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // hiltViewModel ties the view model to the current back stack entry, so it outlives
        // recompositions while this sheet stays on the stack.
        val model: MultiRidePurchaseReceiptViewModel = hiltViewModel()
        MultiRidePurchaseReceiptScreen(
            viewModel = model,
            bottomSheetNavigator = bottomSheetNavigator,
            showMultiRideCards = {
                navController.popBackStack()
            }
        )
    }
}

/*
 * Binds the Currencies route to a bottom-sheet screen. ContentComposable gets a
 * CurrenciesViewModel from Hilt and hands it to CurrenciesScreen, with a close callback that pops
 * the navigation back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.currencies.CurrenciesScreen
import dk.telnerex.ui.views.screens.profile.currencies.CurrenciesViewModel

object CurrenciesScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.Currencies
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {

        // hiltViewModel scopes the view model to the current back-stack entry, so the same
        // instance is reused across recompositions while this sheet stays on the stack.
        val viewModel = hiltViewModel<CurrenciesViewModel>()

        CurrenciesScreen(
            viewModel,
            { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}

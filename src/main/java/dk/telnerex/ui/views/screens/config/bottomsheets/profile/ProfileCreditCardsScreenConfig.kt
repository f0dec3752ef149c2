/*
 * Registers the credit card profile screen as a bottom-sheet destination under
 * ScreenRoute.ProfileCreditCards. Its content pairs a Hilt view model with the screen and passes
 * through the navigator that shows the sheet.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.creditcards.ProfileCreditCardsScreen
import dk.telnerex.ui.views.screens.profile.creditcards.ProfileCreditCardsViewModel

object ProfileCreditCardsScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.ProfileCreditCards) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel() keys the instance to the current view model store owner, so
        // recomposition reuses it rather than creating a new one.
        val viewModel: ProfileCreditCardsViewModel = hiltViewModel()
        // Only a back action is wired here, and it pops this sheet from the navigation stack.
        ProfileCreditCardsScreen(
            viewModel = viewModel,
            onBackClick = navController::popBackStack,
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}

/*
 * Registers the trailer selection screen as a bottom-sheet destination for
 * ScreenRoute.TrailerSelector. It extends the Default sheet config with that route and renders
 * TrailerSelectorScreen as the sheet's content.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.booking.departures.selectTrailers.TrailerSelectorScreen
import dk.telnerex.ui.views.screens.booking.departures.selectTrailers.TrailerSelectorViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

/**
 * Being a Kotlin object, one config instance is shared wherever this route is set up.
 */
object TrailerSelectorBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.TrailerSelector
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // Hilt supplies the view model through the composition's current ViewModelStoreOwner, so
        // recomposition reuses the same instance rather than building a new one.
        val model: TrailerSelectorViewModel = hiltViewModel()
        // The bottom-sheet navigator is passed through unchanged, and closing pops the back stack,
        // which removes this sheet.
        TrailerSelectorScreen(
            viewModel = model,
            navigator = bottomSheetNavigator,
            onClosedClicked = { navController.popBackStack() }
        )
    }
}

/*
 * Shows the multi-ride add-card route as a bottom sheet. The base config gets the route and the
 * DragToDismiss blocked-dismiss type. The content gets a Hilt view model and passes it to the
 * screen with the sheet navigator and a dismiss callback.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.agreements.multiride.add.MultiRideAddCardScreen
import dk.telnerex.ui.views.screens.agreements.multiride.add.MultiRideAddCardViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object MultiRideAddCardBottomSheetConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.MultiRideAdd,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismiss,
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel uses the current navigation entry as its owner, so the view model lasts as
        // long as this sheet's back stack entry.
        val viewModel: MultiRideAddCardViewModel = hiltViewModel()

        // The screen closes itself through dismissPopBlockingSheets rather than a direct
        // popBackStack call.
        MultiRideAddCardScreen(
            viewModel = viewModel,
            dismiss = { dismissPopBlockingSheets(navController) },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}

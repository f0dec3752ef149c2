/*
 * Registers the commuter-add screen as a Default bottom sheet for ScreenRoute.CommuterAdd, gets
 * its view model through Hilt, and routes the screen's dismiss callback through the base class's
 * force-dismiss helper.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.agreements.commuter.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.agreements.commuter.add.CommuterAddScreen
import dk.telnerex.ui.views.screens.agreements.commuter.add.CommuterAddViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

/**
 * DragToDismiss marks this sheet as not closable by dragging, while the back action stays
 * unblocked.
 */
object CommuterAddBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.CommuterAdd,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismiss
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel scopes the view model to the current back stack entry, so its state lasts
        // as long as this sheet's entry.
        val model = hiltViewModel<CommuterAddViewModel>()

        // Dismiss calls dismissPopBlockingSheets with no route, which sets the force-dismiss flag
        // and then pops once, so any CustomDismissHandling sheets blocking the stack are dismissed
        // as well.
        CommuterAddScreen(
            viewModel = model,
            bottomSheetNavigator = bottomSheetNavigator,
            dismiss = {
                dismissPopBlockingSheets(navController)
            }
        )
    }
}

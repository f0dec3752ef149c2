/*
 * Hosts the SimpleChangeAddons bottom sheet. ContentComposable gets a Hilt-scoped
 * SimpleChangeAddonsViewModel and passes it, together with the bottom sheet navigator, to
 * SimpleChangeAddonsScreen. It wires proceed to open SimpleChangeSummary and dismiss to pop the
 * back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.booking.simpleChange.addons.SimpleChangeAddonsScreen
import dk.telnerex.ui.views.screens.booking.simpleChange.addons.SimpleChangeAddonsViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

/**
 * Only the route is passed to the base class, so blockedDismissType takes whatever default the
 * base class declares, unlike the payment sheet.
 */
object SimpleChangeAddonsBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.SimpleChangeAddons
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // The view model is scoped to this sheet's back stack entry, so once the entry is popped,
        // reopening the sheet yields a new instance.
        val simpleChangeAddonsViewModel = hiltViewModel<SimpleChangeAddonsViewModel>()
        // proceed navigates without popUpTo, so this sheet's entry stays on the back stack under
        // the summary. dismiss pops only the top entry.
        SimpleChangeAddonsScreen(
            viewModel = simpleChangeAddonsViewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            proceed = { navController.navigate(route = ScreenRoute.SimpleChangeSummary.route) },
            dismiss = {
 navController.popBackStack() }
        )
    }
}

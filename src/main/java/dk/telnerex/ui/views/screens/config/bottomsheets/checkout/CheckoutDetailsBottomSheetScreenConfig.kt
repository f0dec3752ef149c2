/*
 * Declares the checkout details bottom sheet and a helper that builds its route for a given ticket
 * section. Callers pass the result of navRoute to the nav controller. The sheet then draws
 * CheckoutDetailsScreen with a view model from Hilt, and closing the screen pops the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.screens.booking.shared.CheckoutDetailsScreen
import dk.telnerex.ui.views.screens.booking.shared.CheckoutDetailsViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object CheckoutDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.CheckoutDetails,
) {

    fun navRoute(
        section: TicketSection,
    ): String {
        // Each {section} placeholder in the route template is replaced by the enum constant's
        // declared name, not a display label. If the template has no placeholder, the route comes
        // back unchanged.
        return screenRoute.route.replace("{section}", section.name)
    }

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        val model: CheckoutDetailsViewModel = hiltViewModel()
        CheckoutDetailsScreen(
            viewModel = model,
            bottomSheetNavigator = bottomSheetNavigator,
            onClose = {
                navController.popBackStack()
            },
        )
    }
}

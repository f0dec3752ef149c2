/*
 * Defines the bottom-sheet destination for editing a checkout passenger and builds the route
 * string that opens it. ContentComposable reads a Locale-typed result flow from the nav controller
 * under the key "SelectedNationality" and closes the sheet when none is returned. Otherwise it
 * passes CheckoutPassengerEditScreen a Hilt view model, that flow and two callbacks: one pops the
 * sheet and one pushes the nationality selection route. navRoute fills the route's localId,
 * direction and site placeholders.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout.passengers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.screens.booking.passengers.edit.CheckoutPassengerEditScreen
import dk.telnerex.ui.views.screens.booking.passengers.edit.CheckoutPassengerEditViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import java.util.Locale

object CheckoutPassengerEditScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.CheckoutEditPassenger
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // Without a nationality result flow the sheet cannot be shown, so it is closed
        val nationalitySelectionStateFlow =
            navController.getNavResultAsStateFlow<Locale>(
                "SelectedNationality",
                null
            ) ?: run {
                // Popping once, as an effect, closes the sheet, and the return keeps the screen
                // from rendering without a nationality flow.
                LaunchedEffect(Unit) {
                    navController.popBackStack()
                }
                return
            }

        // hiltViewModel scopes the model to the current back stack entry, so it survives
        // recomposition and is cleared when the sheet leaves the stack.
        val model: CheckoutPassengerEditViewModel = hiltViewModel()
        // The nationality selection route is pushed on top of this sheet, so popping it returns
        // here.
        CheckoutPassengerEditScreen(
            viewModel = model,
            dismiss = { navController.popBackStack() },
            nationalityStateFlow = nationalitySelectionStateFlow,
            navigateToNationalitySelection = { navController.navigate(ScreenRoute.NationalitySelection.route) },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }

    /**
     * Enum values go into the route by their constant name, so the receiving side must parse them
     * by name.
     */
    fun navRoute(
        passengerLocalId: String,
        direction: DepartureDirection,
        site: Site,
    ): String {
        // String.replace substitutes every occurrence and leaves the route unchanged when a
        // placeholder is absent; for example, passengerLocalId "42" turns "{localId}" into "42".
        return screenRoute.route
            .replace("{localId}", passengerLocalId)
            .replace("{direction}", direction.name)
            .replace("{site}", site.name)
    }
}

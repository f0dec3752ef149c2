/*
 * Defines the bottom-sheet destination for editing a passenger during early check-in. It reuses
 * CheckoutPassengerEditScreen but binds it to EarlyCheckInPassengerEditViewModel. Its route
 * carries only localId and site, with no direction. ContentComposable closes the sheet when
 * navController returns no "SelectedNationality" flow. Otherwise it hands the flow, a pop callback
 * and a callback that opens nationality selection to the screen.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout.passengers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.screens.booking.passengers.edit.CheckoutPassengerEditScreen
import dk.telnerex.ui.views.screens.booking.passengers.edit.EarlyCheckInPassengerEditViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import java.util.Locale

object EarlyCheckInPassengerEditScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckInEditPassenger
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

        // The model comes from Hilt for the current back stack entry, so it is kept across
        // recompositions and is cleared when this sheet is popped.
        val model: EarlyCheckInPassengerEditViewModel = hiltViewModel()
        CheckoutPassengerEditScreen(
            viewModel = model,
            dismiss = { navController.popBackStack() },
            nationalityStateFlow = nationalitySelectionStateFlow,
            navigateToNationalitySelection = { navController.navigate(ScreenRoute.NationalitySelection.route) },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }

    /**
     * site is substituted by its enum constant name, so the receiving side must parse it by name.
     */
    fun navRoute(
        passengerLocalId: String,
        site: Site,
    ): String {
        // Each replace swaps every occurrence of its placeholder and is a no-op if the placeholder
        // is missing; passengerLocalId "7" turns "{localId}" into "7".
        return screenRoute.route
            .replace("{localId}", passengerLocalId)
            .replace("{site}", site.name)
    }
}

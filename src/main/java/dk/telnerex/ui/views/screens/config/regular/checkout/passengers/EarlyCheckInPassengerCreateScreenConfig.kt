/*
 * Configures the bottom sheet that creates a passenger for an early check-in. It reuses the
 * checkout passenger form, backed by an early check-in view model. The sheet needs a state flow
 * for the "SelectedNationality" result and pops itself from an effect when there is none. navRoute
 * fills only the selection flag and the site.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout.passengers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.screens.booking.passengers.create.CheckoutPassengerCreateScreen
import dk.telnerex.ui.views.screens.booking.passengers.create.EarlyCheckInPassengerCreateViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import java.util.Locale

/**
 * A new passenger for an early check-in; selectAfterCreation is true while places are left to fill.
 */
object EarlyCheckInPassengerCreateScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckInCreatePassenger,
    arguments = listOf(navArgument("selectAfterCreation") { type = NavType.BoolType }),
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // When the extension returns null there is nothing for the form to observe, so the sheet
        // closes itself.
        val nationality = navController.getNavResultAsStateFlow<Locale>("SelectedNationality") ?: run {
            // The pop runs in a LaunchedEffect keyed on Unit, so it happens once after the
            // composition is applied, not while composing. Recompositions that still find no flow
            // do not pop again while this branch stays in composition.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
            // Until the effect's pop takes effect, the sheet draws nothing.
            return
        }
        // This is the same form as checkout passenger creation; only the view model type differs.
        CheckoutPassengerCreateScreen(
            viewModel = hiltViewModel<EarlyCheckInPassengerCreateViewModel>(),
            nationalityStateFlow = nationality,
            navigateToNationalitySelection = { navController.navigate(ScreenRoute.NationalitySelection.route) },
            dismiss = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }

    /**
     * An early check-in has one direction, so {direction} is not filled; the view model doesn't read it.
     */
    fun navRoute(selectAfterCreation: Boolean, site: Site): String = screenRoute.route
        .replace("{selectAfterCreation}", selectAfterCreation.toString())
        .replace("{site}", site.name)
}

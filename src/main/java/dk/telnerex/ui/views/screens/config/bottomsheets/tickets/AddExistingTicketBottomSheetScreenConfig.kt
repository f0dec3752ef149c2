/*
 * Shows the add-existing-ticket screen as a bottom sheet and connects it to navigation. Its
 * content reads the "SelectedPhoneNumberCode" navigation result as a state flow, gets a Hilt view
 * model, and passes both to the screen together with callbacks that close the sheet or open the
 * phone number code selection route.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.tickets

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.tickets.addExisting.AddExistingTicketScreen
import dk.telnerex.ui.views.screens.tickets.addExisting.AddExistingTicketViewModel

/** Bottom sheet of add existing ticket screen. */
object AddExistingTicketBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.AddExistingTicket
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // When no state flow is returned for the key, the sheet pops itself and returns at once,
        // so no view model is created and the screen is never shown without a code flow.
        val selectedPhoneNumberCodeFlow = navController.getNavResultAsStateFlow<String>("SelectedPhoneNumberCode", null) ?: run {
            navController.popBackStack()
            return
        }
        val vm: AddExistingTicketViewModel = hiltViewModel()

        // Dismiss pops only the top back-stack entry, while the selector callback pushes the code
        // selection route on top of this sheet.
        AddExistingTicketScreen(
            viewModel = vm,
            phoneNumberCodeStateFlow = selectedPhoneNumberCodeFlow,
            bottomSheetNavigator = bottomSheetNavigator,
            dismiss = navController::popBackStack,
            navigateToPhoneNumberCodeSelector = {
                navController.navigate(route = ScreenRoute.PhoneNumberCodeSelection.route)
            }
        )
    }
}

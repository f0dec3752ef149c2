/*
 * Defines how the signup bottom sheet builds its content from two selections made on other
 * screens. The chosen nationality locale and phone number code are read as navigation results. If
 * either is missing the sheet is popped at once; otherwise SignupScreen is shown. Its custom
 * dismiss writes whether registration succeeded as a navigation result and then pops the sheet.
 * Moving to either selection screen leaves this sheet in place, so the new selection can flow back
 * into it.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile.signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.extensions.setNavResult
import dk.telnerex.ui.views.global.navigation.bottomsheet.BottomSheetCloseData
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.authentication.register.SignupScreen
import dk.telnerex.ui.views.screens.profile.authentication.register.SignupViewModel
import java.util.Locale

object SignupScreenConfig : BottomSheetScreenConfig.CustomDismissHandling(ScreenRoute.Signup) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
        tryDismiss: () -> Unit,
        bottomSheetCloseData: MutableState<BottomSheetCloseData?>
    ) {
        // The key string must match the one the nationality selection screen writes, and null is
        // the fallback.
        val countryOfNationality = navController.getNavResultAsStateFlow<Locale>("SelectedNationality", null)

        val phoneNumberCode = navController.getNavResultAsStateFlow<String>("SelectedPhoneNumberCode", null)

        // Without both selection results the sheet cannot be shown, so close it.
        if (countryOfNationality == null || phoneNumberCode == null) {
            // The early return skips building SignupScreen for this composition.
            navController.popBackStack()
            return
        }

        // The outcome is written before popping, so it is stored while this sheet is still on the
        // back stack.
        val customDismiss: (Boolean) -> Unit = { wasRegisterSuccessful: Boolean ->
            navController.setNavResult("SignupViewModelResult", wasRegisterSuccessful)
            navController.popBackStack()
        }

        SignupScreen(
            viewModel = hiltViewModel<SignupViewModel>().also { viewModel ->
                viewModel.setOriginRoute(navController.previousBackStackEntry?.destination?.route)
            },
            countryOfNationality = countryOfNationality,
            phoneNumberCode = phoneNumberCode,
            onNavigateToNationalitySelection = {
                navigateWithoutClosingExistingCustomHandledSheet(
                    navController = navController,
                    route = ScreenRoute.NationalitySelection.route
                )
            },
            onNavigateToPhoneNumberCodeSelection = {
                navigateWithoutClosingExistingCustomHandledSheet(
                    navController = navController,
                    route = ScreenRoute.PhoneNumberCodeSelection.route
                )
            },
            bottomSheetCloseData = bottomSheetCloseData,
            customDismiss = customDismiss,
            tryDismiss = tryDismiss,
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}

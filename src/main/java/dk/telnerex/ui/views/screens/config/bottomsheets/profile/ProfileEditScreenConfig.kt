/*
 * Shows the profile edit screen as a bottom sheet that handles its own dismissal. It first reads
 * two navigation results, a nationality `Locale` and a phone number code `String`, from the nav
 * controller as state flows. Once both flows exist, it creates the view model and passes the flows
 * into the screen. Onward routes are opened without closing the sheet, and a forced dismiss pops
 * the back stack directly.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.ui.views.global.navigation.bottomsheet.BottomSheetCloseData
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.edit.ProfileEditScreen
import dk.telnerex.ui.views.screens.profile.edit.ProfileEditViewModel
import java.util.Locale

/**
 * Registers the edit screen under `ScreenRoute.ProfileEdit` through the `CustomDismissHandling`
 * variant, so this override receives `tryDismiss` and the shared close data as well as the
 * navigation objects.
 */
object ProfileEditScreenConfig :
    BottomSheetScreenConfig.CustomDismissHandling(
        ScreenRoute.ProfileEdit,
    ) {
    /**
     * Passes `tryDismiss` to the screen as its cancel trigger and hands `bottomSheetCloseData`
     * through unchanged, so the screen and the sheet host share the same mutable close state.
     */
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
        tryDismiss: () -> Unit,
        bottomSheetCloseData: MutableState<BottomSheetCloseData?>,
    ) {
        // Both results are looked up by a string key with a `null` argument, so this key text must
        // stay in step with whatever code sets these results.
        val selectedNationalityBackstackEntry =
            navController.getNavResultAsStateFlow<Locale>("SelectedNationality", null)
        val selectedPhoneNumberCodeBackstackEntry =
            navController.getNavResultAsStateFlow<String>("SelectedPhoneNumberCode", null)

        // The screen is composed only when both flows are non-null. If either one is missing, the
        // else branch pops the back stack during composition instead of showing an empty sheet.
        if (selectedNationalityBackstackEntry != null && selectedPhoneNumberCodeBackstackEntry != null) {
            // The view model is requested only inside this branch, so it is never created when the
            // sheet is about to be popped.
            val profileEditViewModel: ProfileEditViewModel = hiltViewModel()

            // Every onward route goes through navigateWithoutClosingExistingCustomHandledSheet
            // rather than a plain navigate; only forceDismiss pops directly.
            ProfileEditScreen(
                profileEditViewModel,
                selectedNationalityBackstackEntry,
                selectedPhoneNumberCodeBackstackEntry,
                navigateToChangePassword = {
                    navigateWithoutClosingExistingCustomHandledSheet(
                        navController,
                        ScreenRoute.ProfileChangePassword.route,
                    )
                },
                navigateToNationalitySelection = {
                    navigateWithoutClosingExistingCustomHandledSheet(
                        navController,
                        ScreenRoute.NationalitySelection.route,
                    )
                },
                showPhoneNumberCodeSelector = {
                    navigateWithoutClosingExistingCustomHandledSheet(
                        navController,
                        ScreenRoute.PhoneNumberCodeSelection.route,
                    )
                },
                bottomSheetCloseData = bottomSheetCloseData,
                triggerCancelFlow = tryDismiss,
                forceDismiss = { navController.popBackStack() },
                bottomSheetNavigator = bottomSheetNavigator,
                onSignup = {
                    navigateWithoutClosingExistingCustomHandledSheet(
                        navController,
                        ScreenRoute.Signup.route,
                    )
                },
            )
        } else {
            // Go back
            navController.popBackStack()
        }
    }
}

/*
 * Shows ForgotPasswordScreen in a bottom sheet for ScreenRoute.ForgotPassword and passes a result
 * back when the sheet closes. The screen's close callback carries emailSubmitted. That value is
 * stored through setNavResult under the key "ForgotPasswordViewModelResult", and only then is the
 * entry popped.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile.password

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.setNavResult
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.authentication.password.forgot.ForgotPasswordScreen
import dk.telnerex.ui.views.screens.profile.authentication.password.forgot.ForgotPasswordViewModel

object ForgotPasswordScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.ForgotPassword) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        val viewModel: ForgotPasswordViewModel = hiltViewModel()
        // The result is set before popBackStack while this sheet is still on the stack. Any screen
        // reading it must use the identical key string.
        ForgotPasswordScreen(
            model = viewModel,
            popBackStack = { emailSubmitted ->
                navController.setNavResult("ForgotPasswordViewModelResult", emailSubmitted)
                navController.popBackStack()
            },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }
}

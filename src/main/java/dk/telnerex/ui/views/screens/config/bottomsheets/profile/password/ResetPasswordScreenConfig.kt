/*
 * Builds the reset-password bottom sheet. navRoute puts the token and link from the reset e-mail
 * into the route, and ContentComposable shows the reset screen with a Hilt view model.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile.password

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.authentication.password.reset.ResetPasswordScreen

/**
 * Opened from the reset link that the forgot-password e-mail carries.
 */
object ResetPasswordScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.ResetPassword) {
    /**
     * Uri.encode percent-encodes the token and the link, so an & or = inside either one cannot
     * split the query into extra parameters.
     */
    fun navRoute(token: String, link: String) = "password/reset?token=${Uri.encode(token)}&url=${Uri.encode(link)}"

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // The close callback pops one back stack entry, which removes this sheet.
        ResetPasswordScreen(hiltViewModel(), { navController.popBackStack() }, bottomSheetNavigator)
    }
}

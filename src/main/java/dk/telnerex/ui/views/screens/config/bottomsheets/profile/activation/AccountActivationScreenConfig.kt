package dk.telnerex.ui.views.screens.config.bottomsheets.profile.activation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.authentication.activation.AccountActivationScreen

/**
 * Opened from the activation link; url is the link itself, opened in the browser when someone is
 * already logged in.
 */
object AccountActivationScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.ActivateAccount) {
    fun navRoute(token: String, link: String) = "profile/activate?token=${Uri.encode(token)}&url=${Uri.encode(link)}"

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        val context = LocalContext.current
        AccountActivationScreen(
            viewModel = hiltViewModel(),
            onDismiss = { navController.popBackStack() },
            activateInBrowser = {
                // The screen calls this on every composition; only the first call, while this
                // sheet is on top, acts.
                if (navController.currentBackStackEntry == navBackStackEntry) {
                    navBackStackEntry.arguments?.getString("url")?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    navController.popBackStack()
                }
            },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }
}

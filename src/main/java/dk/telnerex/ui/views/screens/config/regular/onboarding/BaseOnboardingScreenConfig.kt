/*
 * Shared base for onboarding screen configs that fixes horizontal slide enter and exit animations
 * and a hidden bottom bar for every subclass. It also gives subclasses a NavHostController
 * extension for moving forward so that a finished step is not left on the back stack.
 */
package dk.telnerex.ui.views.screens.config.regular.onboarding

import androidx.navigation.NavHostController

import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig

abstract class BaseOnboardingScreenConfig(
    screenRoute: ScreenRoute
) : ScreenConfig(
    screenRoute = screenRoute,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {
    // Navigates to the target route and removes this screen from the back stack.
    protected fun NavHostController.popAndNavigate(
        targetRoute: ScreenRoute
    ) {
        navigate(targetRoute.route) {
            // popUpTo removes every entry above this config's route, and inclusive = true removes
            // that route's own entry as well, so pressing back after this navigation skips the
            // completed step.
            popUpTo(screenRoute.route) {
                inclusive = true
            }
        }
    }
}

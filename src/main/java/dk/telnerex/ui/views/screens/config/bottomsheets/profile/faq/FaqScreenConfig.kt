/*
 * Registers the FAQ bottom sheet under ScreenRoute.Faq and fills it with FaqScreen. The screen
 * gets lambdas instead of the NavController, so all navigation stays in this object. Tapping a
 * subject pushes the route built by FaqSubjectScreenConfig. Contact taps push
 * ContactScreenConfig's route for the chosen site, and back pops the current entry.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile.faq

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.model.faq.FaqQuestionId
import dk.telnerex.model.faq.FaqSubjectId
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.ContactScreenConfig
import dk.telnerex.ui.views.screens.profile.faq.FaqScreen
import dk.telnerex.ui.views.screens.profile.faq.FaqViewModel

object FaqScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.Faq) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
        // recompositions keep getting the same instance rather than building a new one.
        val viewModel: FaqViewModel = hiltViewModel()
        FaqScreen(
            model = viewModel,
            navigateToSubject = { subjectId, targetQuestionId ->
                navigateToSubject(navController, subjectId, targetQuestionId)
            },
            navigateToContact = { site ->
                navController.navigate(ContactScreenConfig.navRoute(site))
            },
            popBackStack = {
                navController.popBackStack()
            },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }

    /**
     * A null targetQuestionId is handed on unchanged; how the route represents a missing question
     * is decided inside FaqSubjectScreenConfig.navRoute.
     */
    private fun navigateToSubject(navController: NavController, subjectId: FaqSubjectId, targetQuestionId: FaqQuestionId?) {
        navController.navigate(FaqSubjectScreenConfig.navRoute(subjectId, targetQuestionId))
    }
}

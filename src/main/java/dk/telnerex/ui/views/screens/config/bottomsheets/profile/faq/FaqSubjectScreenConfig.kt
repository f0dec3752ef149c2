/*
 * Registers the FAQ subject sheet. Its content builds FaqSubjectScreen with a FaqSubjectViewModel
 * from Hilt and closes by popping the back stack. navRoute puts the subject id into {id} and the
 * optional target question id into {questionId}.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile.faq

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.model.faq.FaqQuestionId
import dk.telnerex.model.faq.FaqSubjectId
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.faq.FaqSubjectScreen
import dk.telnerex.ui.views.screens.profile.faq.FaqSubjectViewModel

object FaqSubjectScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.FaqSubject) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        FaqSubjectScreen(hiltViewModel<FaqSubjectViewModel>(), { navController.popBackStack() }, bottomSheetNavigator)
    }

    /**
     * A null targetQuestionId leaves {questionId} as an empty string, so the route names no target
     * question; both ids are inserted by their raw value.
     */
    fun navRoute(subjectId: FaqSubjectId, targetQuestionId: FaqQuestionId?): String =
        screenRoute.route.replace("{id}", subjectId.value).replace("{questionId}", targetQuestionId?.value.orEmpty())
}

/*
 * Registers the agreements screen with fade-in and fade-out transitions and a top bar whose title
 * comes from a string resource, then renders AgreementsScreen with a Hilt-provided view model.
 * Every user action the screen exposes arrives as a callback and is turned into a navController
 * navigation. Detail screens and the refill sheet build their routes from an id through navRoute,
 * while the add sheets and the two booking departures screens use fixed route strings.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.screens.agreements.AgreementsScreen
import dk.telnerex.ui.views.screens.agreements.AgreementsViewModel
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.commuter.add.CommuterAddBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.add.MultiRideAddCardBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase.MultiRidePurchaseBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.refill.MultiRideRefillBottomSheetConfig
import dk.telnerex.ui.views.screens.config.regular.agreements.MultiRideDetailsScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * The top bar reuses defaultTopBarConfig through copy, so only the title differs from the shared
 * default.
 */
object AgreementsScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.Agreements,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.agreementsScreen_title
    ),
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // With no explicit owner, hiltViewModel scopes the view model to the current back stack
        // entry, so the same instance survives recomposition while this destination stays on the
        // back stack.
        val viewModel: AgreementsViewModel = hiltViewModel()
        // Each navigate call pushes a new destination on top of this one, so pressing back from
        // any target returns here.
        AgreementsScreen(
            viewModel = viewModel,
            navigateToMultiRideDetails = { multiRideId ->
                navController.navigate(MultiRideDetailsScreenConfig.navRoute(multiRideId))
            },
            navigateToPurchaseMultiRide = {
                navController.navigate(
                    MultiRidePurchaseBottomSheetConfig.navRoute(paymentOrigin = PaymentOrigin.MultiRideCardFromAgreements)
                )
            },
            navigateToAddExistingMultiRide = {
                navController.navigate(MultiRideAddCardBottomSheetConfig.screenRoute.route)
            },
            navigateToRefillMultiRide = { multiRideId ->
                navController.navigate(
                    MultiRideRefillBottomSheetConfig.navRoute(
                        multiRideId = multiRideId,
                        paymentOrigin = PaymentOrigin.MultiRideCardFromAgreements
                    )
                )
            },
            navigateToAddCommuterAgreement = {
                navController.navigate(CommuterAddBottomSheetConfig.screenRoute.route)
            },
            navigateToCommuterDetails = { commuterAgreementId ->
                navController.navigate(
                    CommuterDetailsScreenConfig.navRoute(commuterAgreementId)
                )
            },
            proceedToBookWithMultiRide = {
                navController.navigate(ScreenRoute.DeparturesMultiRide.route)
            },
            proceedToBookWithCommuter = {
                navController.navigate(ScreenRoute.DeparturesCommuter.route)
            }
        )
    }
}

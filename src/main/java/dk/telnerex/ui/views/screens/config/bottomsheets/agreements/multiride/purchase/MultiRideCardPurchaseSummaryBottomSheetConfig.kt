/*
 * Shows the multi-ride purchase summary as a bottom sheet. The content first reads a result state
 * flow under the phone code key, then gets a Hilt view model, and passes both to the screen with
 * navigation callbacks for going back, payment and the country picker.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.ui.views.screens.agreements.multiride.purchase.MultiRideCardPurchaseSummaryScreen
import dk.telnerex.ui.views.screens.agreements.multiride.purchase.MultiRidePurchaseSummaryViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.PaymentBottomSheetConfig

object MultiRideCardPurchaseSummaryBottomSheetConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.MultiRidePurchaseSummary
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // Without a result flow for the phone code picker the sheet cannot work, so leave it
        val selectedPhoneCodeStateFlow = navController.getNavResultAsStateFlow(
            key = "SelectedPhoneNumberCode",
            initialValue = null
        ) ?: run {
            navController.popBackStack()
            // The early return ends this composition, so no view model is created and the screen
            // is not shown for this entry.
            return
        }

        // The flow starts at null, so the screen has to handle the case where no phone code has
        // been picked yet.
        val viewModel: MultiRidePurchaseSummaryViewModel = hiltViewModel()

        // The payment route is built from the payment origin that the screen passes in. The
        // country picker uses the phone code selection route.
        MultiRideCardPurchaseSummaryScreen(
            model = viewModel,
            selectedPhoneCodeState = selectedPhoneCodeStateFlow,
            sheetNavigator = bottomSheetNavigator,
            navigateBack = { navController.popBackStack() },
            navigateToPayment = { paymentOrigin ->
                navController.navigate(PaymentBottomSheetConfig.navRoute(paymentOrigin))
            },
            navigateToCountryPicker = {
                navController.navigate(ScreenRoute.PhoneNumberCodeSelection.route)
            }
        )
    }
}

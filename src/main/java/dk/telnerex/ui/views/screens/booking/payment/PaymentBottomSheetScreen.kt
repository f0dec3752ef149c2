/*
 * Shows the payment flow inside a bottom sheet by wrapping PaymentScreen in a BottomSheetContainer
 * with a title and grey header. It collects the view model's state to decide whether to offer back
 * navigation, and forwards the caller's proceed and dismiss callbacks. One scroll state is shared
 * by the container and the inner Box.
 */
package dk.telnerex.ui.views.screens.booking.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
fun PaymentBottomSheetScreen(
    viewModel: PaymentViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    proceed: (PaymentOrigin, showSaveYourCardForFutureFoldedAnimation: Boolean) -> Unit,
    dismiss: () -> Unit,
) {
    // collectAsState recomposes this screen on each new viewState, which re-evaluates whether back
    // navigation is allowed.
    val viewState = viewModel.viewState.collectAsState()
    val shouldShowBackButton = viewState.value.isBackNavigationAllowed
    // rememberScrollState keeps the scroll position across recompositions.
    val scrollState = rememberScrollState()

    // onBackAction receives dismiss only while back navigation is allowed; otherwise takeIf
    // passes null instead of a handler.
    BottomSheetContainer(
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
        title = stringResource(id = R.string.payment_title),
        headerBackgroundColor = AppColor.grey6,
        onBackAction = dismiss.takeIf { shouldShowBackButton },
    ) {
        // The Box fills the sheet, scrolls vertically and uses the same grey6 as the header
        // background.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(AppColor.grey6),
            contentAlignment = Alignment.Center,
        ) {
            // proceed goes through unchanged as onSuccess, so PaymentScreen supplies the
            // PaymentOrigin and animation flag.
            PaymentScreen(
                viewModel = viewModel,
                onSuccess = proceed,
                onDismiss = dismiss,
            )
        }
    }
}

/*
 * Shows the payment page in a WebView under the state of PaymentViewModel. It watches the payment
 * status. A Failed status adds a yellow notice and a cancel button above the page. ProcessingOrder
 * and Completed turn the loading indicator on. Reaching Completed calls onSuccess once with the
 * payment's origin. The page itself appears only when the state carries a non-empty URL.
 */
package dk.telnerex.ui.views.screens.booking.payment

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import dk.molslinien.R
import dk.telnerex.managers.checkout.PaymentManager.PaymentStatus
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton

/**
 * The card provider's payment window. Until the payment is paid, the user is told so; once it is
 * paid and the order processed, onSuccess leads on to the receipt.
 */
@Composable
fun PaymentScreen(viewModel: PaymentViewModel, onSuccess: (PaymentOrigin, Boolean) -> Unit, onDismiss: () -> Unit) {
    // state is the wrapper ViewState; state.value is the underlying PaymentState.
    val state = viewModel.viewState.collectAsState().value
    val status = state.value.status
    // Keyed on status, so onSuccess fires when the status changes to Completed and not on every
    // recomposition.
    LaunchedEffect(status) {
        // The second argument is always false here; with no origin nothing happens and the screen
        // stays on the loading state.
        if (status == PaymentStatus.Completed) state.value.origin?.let { onSuccess(it, false) }
    }
    // Both ProcessingOrder and Completed count as loading, so the page is covered from the moment
    // the order is being processed until navigation.
    LoadingComponent(isLoading = status == PaymentStatus.ProcessingOrder || status == PaymentStatus.Completed) {
        Column(Modifier.fillMaxSize().background(AppColor.grey6)) {
            // Only Failed shows the notice and the cancel button; AwaitingPayment shows the page
            // alone.
            if (status == PaymentStatus.Failed) {
                Text(
                    stringResource(R.string.payment_notCompleted),
                    Modifier.fillMaxWidth().background(AppColor.signalYellow).padding(16.dp),
                    style = paragraphSmall,
                )
                TertiaryButton(Modifier.padding(horizontal = 16.dp), stringResource(R.string.button_cancel), onDismiss)
            }
            // url is null until a completed booking carries a non-empty URL, so no WebView is
            // created before then.
            state.url?.let { url ->
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            // With a WebViewClient set, pages the provider opens load inside this
                            // WebView instead of being handed to a browser.
                            webViewClient = WebViewClient()
                            loadUrl(url)
                        }
                    },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )
            }
        }
    }
}

/*
 * Shows the thank-you receipt for a finished booking from ReceiptViewModel's state: the
 * reservation number, the total paid when known, an order-food button and, for guests only, a
 * create-profile button. The e-mail in the body is shown in bold. Back and the close icon both
 * call popBackStack, and the primary button goes to the tickets list.
 */
package dk.telnerex.ui.views.screens.booking.receipt

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton

@Composable
fun ReceiptScreen(
    viewModel: ReceiptViewModel,
    popBackStack: () -> Unit,
    navigateToTicketsList: () -> Unit,
    navigateToSignup: () -> Unit,
    navigateToSaleOnBoard: () -> Unit,
) {
    // The e-mail may change after the first frame when ReceiptViewModel gets the backend's copy of
    // the booking; the body is then rebuilt.
    val state = viewModel.viewState.collectAsState().value
    val context = LocalContext.current
    // System back does the same as the close icon, since both call popBackStack.
    BackHandler(onBack = popBackStack)
    ReceiptView(
        title = stringResource(R.string.receipt_thanksForYourOrder),
        body = buildReceiptDescription(R.string.receipt_description, state.email),
        buttonTitle = stringResource(R.string.receipt_showMyTickets),
        primaryAction = navigateToTicketsList,
        secondaryAction = popBackStack,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // reservationNumber is an empty string when the payment had no completed booking.
            Text(stringResource(R.string.receipt_reservationNumber, state.reservationNumber), style = paragraphBold)
            // No price line is drawn when the checkout carried no total price.
            state.totalPrice?.let { Text(stringResource(R.string.receipt_totalPaid, it.formatted(context)), style = paragraphSmall) }
            TertiaryButton(text = stringResource(R.string.receipt_orderFood), onClick = navigateToSaleOnBoard)
            // A logged-in user never sees the create-profile button.
            if (!state.isLoggedIn) TertiaryButton(text = stringResource(R.string.receipt_createProfile), onClick = navigateToSignup)
        }
    }
}

/*
 * Shows the payment summary bottom sheet for a simple booking change. It works from two view model
 * flows: the general view state (payment types, saved cards, site info) and the checkout state
 * (products, total price, selected payment, early check-in flag). The outer composable collects
 * both flows, builds a form validator once and wraps the content in a bottom sheet. The inner
 * composable lays out the ticket summary, the payment method picker and the terms section. Payment
 * choices go back to the view model, while terms acceptance stays local and, together with the
 * validator, decides whether the proceed button is enabled.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.managers.checkout.SimpleChangeCheckoutManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.RequiredBooleanCustomValidator
import dk.telnerex.ui.views.screens.booking.summary.BookingSummaryFormField
import dk.telnerex.ui.views.screens.booking.summary.PaymentMethodSectionView
import dk.telnerex.ui.views.screens.booking.summary.TermsAndButtonSection

@Composable
fun SimpleChangeSummaryScreen(
    viewModel: SimpleChangeSummaryViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    proceed: () -> Unit,
    dismiss: () -> Unit
) {
    // Reading the collected value makes this composable recompose each time either flow emits, so
    // the sheet always reflects the latest checkout state.
    val state = viewModel.viewState.collectAsState().value
    val checkoutState = viewModel.simpleChangeCheckoutState.collectAsState().value
    val coroutineScope = rememberCoroutineScope()
    // The validator is kept in remember so its field state survives recomposition. Its work runs
    // in the composition's coroutine scope, which is cancelled when the screen leaves composition.
    val validator = remember {
        FormValidator(
            mapOf(
                BookingSummaryFormField.Terms to RequiredBooleanCustomValidator
            ),
            coroutineScope
        )
    }
    // Because earlyCheckIn is nullable, the comparison with true treats null as false, so a null
    // flag shows the simple change title.
    val title = AnnotatedString(stringResource(if (checkoutState.earlyCheckIn == true) R.string.earlyCheckIn_payAndCheckIn else R.string.simpleChange_summary_title))
    BottomSheetContainer(
        headerBackgroundColor = AppColor.grey6,
        bottomSheetNavigator = bottomSheetNavigator,
        annotatedTitle = title,
        onCloseAction = dismiss,
        content = {
            ChangeProductSummaryContent(
                state = state,
                simpleChangeCheckoutState = checkoutState,
                validator = validator,
                paymentMethodSelected = viewModel::paymentMethodSelected,
                proceed = proceed
            )
        }
    )
}

@Composable
private fun ChangeProductSummaryContent(
    state: SimpleChangeSummaryViewModel.ViewState,
    simpleChangeCheckoutState: SimpleChangeCheckoutManager.SimpleChangeCheckoutState,
    validator: IFormValidator,
    paymentMethodSelected: (PaymentType, CreditCard?) -> Unit,
    proceed: () -> Unit
) {
    // rememberSaveable keeps the checkbox across configuration changes. It starts as false, so the
    // button is disabled until the user accepts the terms.
    var termsAccepted by rememberSaveable { mutableStateOf(false) }
    // Nothing is shown until the total price is known.
    simpleChangeCheckoutState.totalPrice?.let { totalPrice ->
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .background(AppColor.grey6)
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 0.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            item {
                // Add-ons and food are joined into one list, with the add-ons first.
                SimpleChangeTicketSummaryView(
                    products = simpleChangeCheckoutState.addons + simpleChangeCheckoutState.food,
                    totalPrice = totalPrice
                )
            }
            item {
                Divider()
            }
            item {
                PaymentMethodSectionView(
                    paymentTypes = state.paymentTypes,
                    savedCreditCards = state.savedCreditCards,
                    selectedPaymentType = simpleChangeCheckoutState.selectedPaymentType,
                    selectedCreditCard = simpleChangeCheckoutState.selectedCreditCard,
                    paymentMethodSelected = paymentMethodSelected
                )
            }
            item {
                Divider()
            }
            item {
                // The early check-in label above the button uses the same null-as-false rule as
                // the title. It is omitted entirely when the flag is false or null.
                TermsAndButtonSection(
                    termsAccepted = termsAccepted,
                    siteInfo = state.siteInfo,
                    termsOnValueChanged = { isChecked ->
                        termsAccepted = isChecked
                    },
                    validator = validator,
                    priceTotal = PriceTotal(
                        price = totalPrice
                    ),
                    buttonEnabled = termsAccepted && validator.isFormValid().collectAsState().value,
                    topAccessoryViewText = if (simpleChangeCheckoutState.earlyCheckIn == true) stringResource(
                        R.string.earlyCheckIn_payAndCheckIn
                    ) else null,
                    proceed = proceed
                )
            }
        }
    }
}

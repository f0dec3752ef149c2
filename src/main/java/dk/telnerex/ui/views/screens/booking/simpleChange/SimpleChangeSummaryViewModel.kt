/*
 * Backs the summary step of adding products to a booked ticket. On creation it takes the booking
 * from the shared simple-change checkout state and fills ViewState with site info, payment types
 * and saved cards. It also picks a default payment type when none was chosen. The selected method
 * is held by the checkout manager, not here. completeChange blocks double submission with
 * isCompleting and calls proceed only on success.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.checkout.ISimpleChangeCheckoutManager
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.services.account.creditcard.IAccountCreditCardsService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.payment.IPaymentService
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The products added to a booked ticket, the difference to pay and the payment method; proceeding
 * changes the booking and opens the payment.
 */
@HiltViewModel
class SimpleChangeSummaryViewModel @Inject constructor(
    private val simpleChangeCheckoutManager: ISimpleChangeCheckoutManager,
    private val paymentService: IPaymentService,
    private val creditCardsService: IAccountCreditCardsService,
    private val snackbarService: ISnackbarService,
    configurationManager: IConfigurationManager,
    settings: ISettings,
) : ViewModel() {
    /**
     * Holds only what this screen loads itself. Products and the selected payment are read from
     * simpleChangeCheckoutState.
     */
    data class ViewState(
        val siteInfo: SiteInfo? = null,
        val paymentTypes: List<PaymentType> = emptyList(),
        val savedCreditCards: List<CreditCard> = emptyList(),
        val isCompleting: Boolean = false,
    )

    val simpleChangeCheckoutState = simpleChangeCheckoutManager.simpleChangeCheckoutState
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Without an existing booking nothing is loaded, and the view state keeps its defaults.
        simpleChangeCheckoutState.value.existingBooking?.let { booking ->
            val config = configurationManager.getActiveConfiguration(booking.site)
            // siteInfo stays null when the booking's site has no active configuration.
            _viewState.update { it.copy(siteInfo = config?.let { c -> SiteInfo(c.site, c.siteName, c.supportInfo) }) }
            viewModelScope.launch {
                // Payment types are fetched for the booking's site and the currency of its order
                // total. On an error a snackbar is shown and paymentTypes stays empty.
                when (val types = paymentService.getPaymentTypes(false, booking.site, booking.orderTotal.price.currencyType)) {
                    is ApiResult.Success -> _viewState.update { it.copy(paymentTypes = types.data.paymentTypes.map { t -> PaymentType(t) }) }
                    is ApiResult.Error -> types.toManagerResult().handlePotentialError(snackbarService)
                }
                // This runs after the fetch, so the first loaded type becomes the default only if
                // nothing was selected before. After an error the list is empty and nothing is
                // selected.
                if (simpleChangeCheckoutState.value.selectedPaymentType == null) {
                    _viewState.value.paymentTypes.firstOrNull()?.let { paymentMethodSelected(it, null) }
                }
                // Saved cards load only when an auth token is stored. A failed call is ignored and
                // leaves savedCreditCards empty.
                val token = settings.latestValueFor(SettingsProperty.AuthToken) ?: return@launch
                (creditCardsService.getCards(token) as? ApiResult.Success)?.let { cards ->
                    _viewState.update { it.copy(savedCreditCards = cards.data.map(::CreditCard)) }
                }
            }
        }
    }

    fun paymentMethodSelected(paymentType: PaymentType, creditCard: CreditCard?) =
        simpleChangeCheckoutManager.paymentMethodSelected(paymentType, creditCard)

    /**
     * Changes the booking and, once its payment is opened, calls proceed.
     */
    fun completeChange(proceed: () -> Unit) {
        // A tap while a change is still running does nothing.
        if (_viewState.value.isCompleting) return
        _viewState.update { it.copy(isCompleting = true) }
        viewModelScope.launch {
            // proceed runs only on success. The flag is cleared after success or a handled error,
            // so the button works again after a failure.
            simpleChangeCheckoutManager.completeChange().handlePotentialError(snackbarService).onSuccess { proceed() }
            _viewState.update { it.copy(isCompleting = false) }
        }
    }
}

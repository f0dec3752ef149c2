/*
 * Loads the saved cards once, when the view model is created, and runs a two-step delete:
 * triggerDeleteFlow marks a card as pending, and the UI then calls deleteCard or cancelDeleteFlow.
 * All state lives in one ViewState flow that is changed with copy, so each step touches only its
 * own fields. Both network calls need the auth token from settings. Without a token the list stays
 * empty and a delete does nothing. Errors are shown in the snackbar through handleError, and the
 * list is left as it was.
 */
package dk.telnerex.ui.views.screens.profile.creditcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.creditcard.IAccountCreditCardsService
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The account's saved payment cards; a guest has none.
 */
@HiltViewModel
class ProfileCreditCardsViewModel @Inject constructor(
    private val service: IAccountCreditCardsService,
    private val settings: ISettings,
    private val snackbarService: ISnackbarService,
) : ViewModel() {

    /**
     * isLoading starts true, so the screen shows loading until the init block ends, whether the
     * fetch succeeded, failed or was skipped.
     */
    data class ViewState(
        val creditCards: List<CreditCard> = listOf(),
        val cardToDelete: CreditCard? = null,
        val isDeleteLoading: Boolean = false,
        val isLoading: Boolean = true,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * The getter reads settings on every access instead of caching the token, so later calls use
     * whatever token is current then.
     */
    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken)

    init {
        viewModelScope.launch {
            val token = authToken
            // With no token the fetch is skipped and the list stays empty. On success, each item
            // in result.data is wrapped through the CreditCard constructor.
            if (token != null) when (val result = service.getCards(token).toManagerResult()) {
                is ManagerResult.Error -> result.handleError(snackbarService)
                is ManagerResult.Success -> _viewState.update { it.copy(creditCards = result.data.map(::CreditCard)) }
            }
            // This runs after either branch and after a skipped fetch, so the loading flag is
            // cleared in every one of those cases.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun triggerDeleteFlow(card: CreditCard) = _viewState.update { it.copy(cardToDelete = card) }

    fun cancelDeleteFlow() = _viewState.update { it.copy(cardToDelete = null) }

    fun deleteCard(card: CreditCard) = viewModelScope.launch {
        val token = authToken ?: return@launch
        _viewState.update { it.copy(isDeleteLoading = true) }
        when (val result = service.deleteCard(card.id, token).toManagerResult()) {
            is ManagerResult.Error -> result.handleError(snackbarService)
            is ManagerResult.Success -> _viewState.update { it.copy(creditCards = it.creditCards - card) }
        }
        // The pending card is reset after both success and error, so cardToDelete returns to null
        // once the call ends.
        _viewState.update { it.copy(isDeleteLoading = false, cardToDelete = null) }
    }
}

/*
 * Keeps the add-card form in one StateFlow and submits it to the multi-ride manager. The
 * text-change callbacks copy user input into that state. addMultiRideCard later reads the card
 * number and email back from it, so edits must land before submitting. A failed upload returns the
 * state to Idle and raises an error dialog, which hideErrorDialog clears.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.multiride.IMultiRideManager
import dk.telnerex.ui.views.reusable.model.UIUploadState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MultiRideAddCardViewModel @Inject constructor(private val multiRideManager: IMultiRideManager) : ViewModel() {
    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> get() = _viewState

    fun addMultiRideCard(proceed: () -> Unit) {
        viewModelScope.launch {
            _viewState.update { it.copy(uploadState = UIUploadState.Loading) }
            val multiRideCardId = _viewState.value.multiRideCardId
            val email = _viewState.value.email

            val addMultiRideResult = multiRideManager.addMultiRide(multiRideCardId = multiRideCardId, email = email)

            // On success uploadState stays Loading and the caller's proceed callback runs inside
            // the coroutine.
            when(addMultiRideResult) {
                is ManagerResult.Error -> _viewState.update { it.copy(uploadState = UIUploadState.Idle, showErrorDialog = true) }
                is ManagerResult.Success -> proceed()
            }
        }
    }

    fun hideErrorDialog() {
        _viewState.update { it.copy(showErrorDialog = false) }
    }

    fun onEmailChanged(email: String) {
        _viewState.update { it.copy(email = email) }
    }

    fun onMultiRideIdChanged(cardNumber: String) {
        _viewState.update { it.copy(multiRideCardId = cardNumber) }
    }

    /**
     * Each change replaces this immutable snapshot through copy, and both text fields start as
     * empty strings.
     */
    data class ViewState(
        val showErrorDialog: Boolean = false,
        val uploadState: UIUploadState = UIUploadState.Idle,
        val multiRideCardId: String = "",
        val email: String = ""
    )
}

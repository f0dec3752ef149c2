/*
 * Keeps the commuter-add form's email, password, upload status and error-dialog flag in one state
 * flow, and submits the credentials to the commuter manager. The change callbacks store input.
 * addCommuterCard then shows loading and either returns to idle with the error dialog or calls the
 * caller's proceed callback.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.commuter.ICommuterManager
import dk.telnerex.ui.views.reusable.model.UIUploadState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommuterAddViewModel @Inject constructor(private val commuterManager: ICommuterManager) : ViewModel() {
  data class ViewState(
    val uploadState: UIUploadState = UIUploadState.Idle,
    val showErrorDialog: Boolean = false,
    val email: String = "",
    val password: String = ""
  )

  private val _viewState = MutableStateFlow(ViewState())
  val viewState: StateFlow<ViewState> = _viewState
  fun addCommuterCard(proceed: () -> Unit) {
    viewModelScope.launch {
      // Set before the suspending call, so observers see Loading while the request runs.
      _viewState.update { it.copy(uploadState = UIUploadState.Loading) }
      // Credentials come from the state at this moment. On success uploadState stays Loading,
      // since only proceed is called.
      when(commuterManager.addAgreements(_viewState.value.email, _viewState.value.password)) {
        is ManagerResult.Error -> _viewState.update { it.copy(uploadState = UIUploadState.Idle, showErrorDialog = true) }
        is ManagerResult.Success -> proceed()
      }
    }
  }
  /**
   * Clears only the dialog flag, because the error branch already reset uploadState to Idle.
   */
  fun hideErrorDialog() = _viewState.update { it.copy(showErrorDialog = false) }
  fun onEmailChanged(email: String) = _viewState.update { it.copy(email = email) }
  fun onPasswordChanged(password: String) = _viewState.update { it.copy(password = password) }
}

/*
 * Holds the register screen's loading flag and sends the entered number to the Brobizz manager.
 * The input state and updateBrobizzNumber come from the delegated ProfileBrobizzInputHandler, and
 * registerBrobizz reads that input when its coroutine runs.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.brobizz.IUserBrobizzManager
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.brobizz.shared.IProfileBrobizzInputHandler
import dk.telnerex.ui.views.screens.profile.brobizz.shared.ProfileBrobizzInputHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileBrobizzRegisterViewModel @Inject constructor(
    private val brobizzManager: IUserBrobizzManager,
    private val snackbarService: ISnackbarService,
) : ViewModel(), IProfileBrobizzInputHandler by ProfileBrobizzInputHandler() {
    private val _viewState = MutableStateFlow(ViewState())

    data class ViewState(val isLoading: Boolean = false)

    val viewState: MutableStateFlow<ViewState> = _viewState

    /**
     * Loading is set before the call. On Error, the error goes to the snackbar service and loading
     * is cleared so the button works again. Any other result returns with loading still true, and
     * finishFlow is called only on Success.
     */
    fun registerBrobizz(finishFlow: () -> Unit): Job {
        return viewModelScope.launch {
            _viewState.update { it.copy(isLoading = true) }
            val result = brobizzManager.registerBrobizz(inputState.value.brobizzNumber)
            if (result !is ManagerResult.Error) {
                // On success the flow is finished; the loading state is kept
                if (result is ManagerResult.Success) {
                    finishFlow()
                }
                return@launch
            }
            result.handleError(snackbarService)
            _viewState.update { it.copy(isLoading = false) }
        }
    }
}

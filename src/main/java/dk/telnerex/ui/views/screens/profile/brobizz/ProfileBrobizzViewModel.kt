/*
 * Lists the user's items from the injected manager and runs a confirm-then-delete flow. The list
 * is never stored here: viewState combines the local flags with the manager's state, so a removal
 * shows up when the manager's list changes. Loading starts true and is cleared after the first
 * refresh whether it fails or not. Deleting marks an item, then removeBrobizz runs and the mark is
 * cleared whatever the result.
 */
package dk.telnerex.ui.views.screens.profile.brobizz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.brobizz.IUserBrobizzManager
import dk.telnerex.services.account.brobizz.response.BrobizzDTO
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileBrobizzViewModel @Inject constructor(
    private val brobizzManager: IUserBrobizzManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {

    data class ViewState(
        val brobizzes: List<BrobizzDTO> = listOf(),
        val brobizzToDelete: BrobizzDTO? = null,
        val isDeleteLoading: Boolean = false,
        val isLoading: Boolean = true,
    )

    private val _viewState = MutableStateFlow(ViewState())
    /**
     * Eagerly started with _viewState.value as seed, so viewState.value is readable at once; until
     * combine first emits, it is that seed with its empty list.
     */
    val viewState: StateFlow<ViewState> = combine(_viewState, brobizzManager.state) { state, brobizzes -> state.copy(brobizzes = brobizzes) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _viewState.value)

    init {
        viewModelScope.launch {
            // Errors go to the snackbar through handlePotentialError; the spinner stops either
            // way.
            brobizzManager.refresh().handlePotentialError(snackbarService)
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun triggerDeleteFlow(brobizz: BrobizzDTO) = _viewState.update { it.copy(brobizzToDelete = brobizz) }

    fun cancelDeleteFlow() = _viewState.update { it.copy(brobizzToDelete = null) }

    /**
     * The item comes from the caller, not from brobizzToDelete, so the delete runs on what the
     * dialog showed.
     */
    fun deleteBrobizz(brobizz: BrobizzDTO) = viewModelScope.launch {
        _viewState.update { it.copy(isDeleteLoading = true) }
        val result = brobizzManager.removeBrobizz(brobizz)
        if (result is ManagerResult.Error) result.handleError(snackbarService)
        // Clearing the mark closes the dialog on success and failure alike; the list change itself
        // comes from the manager.
        _viewState.update { it.copy(isDeleteLoading = false, brobizzToDelete = null) }
    }
}

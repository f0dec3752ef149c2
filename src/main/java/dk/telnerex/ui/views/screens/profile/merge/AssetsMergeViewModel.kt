/*
 * Holds one screen state for an asset merge and moves it through loading, merge offer, success and
 * two error kinds. perform runs a caller-supplied action and maps its LoginResult into a state.
 * merge asks the user manager to merge assets. cancelMerge asks the manager to cancel and then
 * runs a dismiss callback. perform and merge both set Loading before their suspending call and
 * write the outcome afterwards.
 */
package dk.telnerex.ui.views.screens.profile.merge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import dk.molslinien.R
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.LoginResult
import dk.telnerex.managers.user.merge.AssetsMergeMethod
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AssetsMergeViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val snackbarService: ISnackbarService
) : ViewModel() {
    /**
     * Starts as Loading, so the screen shows loading until perform or merge writes an outcome.
     */
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: MutableStateFlow<ViewState> = _viewState

    /**
     * The error path defers to the caller's failure handler. If it returns null, no further update
     * happens here and the state stays Loading.
     */
    fun perform(
        action: suspend () -> ManagerResult<LoginResult>,
        failure: suspend (error: ManagerResult.Error) -> ManagerResult.Error?
    ) = viewModelScope.launch {
        _viewState.update { it.copy(state = MergeState.Loading) }

        when (val result = action()) {
            is ManagerResult.Error -> {
                // A null result means the failure handler has dealt with the error itself
                failure(result)?.let { error ->
                    _viewState.update { it.copy(state = MergeState.ActionError(error)) }
                }
            }

            is ManagerResult.Success -> {
                // Exhaustive over LoginResult: MergePending offers the merge step, while Success
                // finishes without merging.
                val mergeState = when(result.data) {
                    LoginResult.MergePending -> MergeState.Merge
                    LoginResult.Success -> MergeState.Success
                }
                
                _viewState.update {
                    it.copy(state = mergeState)
                }
            }
        }
    }

    /**
     * A manager error becomes MergingError. Any successful call becomes Success.
     */
    fun merge(method: AssetsMergeMethod) = viewModelScope.launch {
        _viewState.update { it.copy(state = MergeState.Loading) }

        val result = userManager.mergeAssets(method)
        val state = when (result) {
            is ManagerResult.Error -> MergeState.MergingError(result)
            is ManagerResult.Success -> {
                val mergeResult = result.data
                // A partial failure still ends in Success; only an informational snackbar, without
                // a dismiss action, reports it.
                if (mergeResult.hasError) {
                    snackbarService.publishEvent(
                        SnackbarEvent.Information(
                            text = SnackbarText.ResourceText(R.string.merge_partialFailed),
                            withDismissAction = false
                        )
                    )
                }

                MergeState.Success
            }
        }

        _viewState.update { it.copy(state = state) }
    }

    /**
     * Leaves viewState untouched, and dismiss runs only after cancelMerge has returned.
     */
    fun cancelMerge(dismiss: () -> Unit) = viewModelScope.launch {
        userManager.cancelMerge()
        dismiss()
    }

    data class ViewState(
        val state: MergeState = MergeState.Loading
    )

    /**
     * MergingError comes from merge and ActionError from perform, so the screen can tell which
     * step failed.
     */
    sealed class MergeState {
        object Merge : MergeState()
        object Success : MergeState()
        object Loading : MergeState()
        data class MergingError(val error: ManagerResult.Error) : MergeState()
        data class ActionError(val error: ManagerResult.Error) : MergeState()
    }
}

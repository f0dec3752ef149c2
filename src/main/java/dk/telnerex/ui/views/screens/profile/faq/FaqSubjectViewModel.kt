/*
 * Loads the whole FAQ for the site and language, then picks one subject out of it by the index
 * passed in the navigation arguments. The set of open questions starts with the target question
 * and changes only through toggleQuestion. Reloading doesn't reset it.
 */
package dk.telnerex.ui.views.screens.profile.faq

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.services.faq.IFaqService
import dk.telnerex.services.faq.response.FaqSubjectDTO
import dk.telnerex.services.helpers.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One subject of the FAQ (ids as FaqViewModel gives them); the target question starts open.
 */
@HiltViewModel
class FaqSubjectViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val faqService: IFaqService,
    routeManager: IRouteManager,
) : ViewModel() {
    data class ViewState(
        val isLoading: Boolean = true,
        val hasError: Boolean = false,
        val subject: FaqSubjectDTO? = null,
        val openQuestions: Set<Int> = emptySet(),
    )

    /**
     * Both arguments arrive as strings. A missing or non-numeric value leaves the index null.
     */
    private val subjectIndex = savedStateHandle.get<String>("id")?.toIntOrNull()
    val targetQuestion: Int? = savedStateHandle.get<String>("questionId")?.toIntOrNull()
    private val site = faqSite(routeManager)

    private val _viewState = MutableStateFlow(ViewState(openQuestions = setOfNotNull(targetQuestion)))
    val viewState: StateFlow<ViewState> = _viewState

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _viewState.update { it.copy(isLoading = true) }
            val result = faqService.getFaq(site, faqLanguage())
            // A null index becomes -1, and getOrNull turns that into null. So a bad id, an index
            // out of range or a failed call all end with hasError set.
            val subject = (result as? ApiResult.Success)?.data?.getOrNull(subjectIndex ?: -1)
            _viewState.update { it.copy(isLoading = false, hasError = subject == null, subject = subject) }
        }
    }

    /**
     * Adds the index when it is absent and removes it when it is present.
     */
    fun toggleQuestion(index: Int) = _viewState.update {
        it.copy(openQuestions = if (index in it.openQuestions) it.openQuestions - index else it.openQuestions + index)
    }
}

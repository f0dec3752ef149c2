/*
 * Fetches the FAQ for the site and device language, and keeps both the full subject list and a
 * flat list of the questions flagged popular. faqSite and faqLanguage are also used by
 * FaqSubjectViewModel, so both screens request the same data and the index-based ids line up.
 */
package dk.telnerex.ui.views.screens.profile.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.Environment
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.config.Site
import dk.telnerex.model.faq.FaqPopularQuestion
import dk.telnerex.model.faq.FaqQuestionId
import dk.telnerex.model.faq.FaqSubjectId
import dk.telnerex.services.faq.IFaqService
import dk.telnerex.services.faq.response.FaqSubjectDTO
import dk.telnerex.services.helpers.ApiResult
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The FAQ of the selected route's site. A subject's id is its index in the list, a question's id
 * its index in the subject.
 */
@HiltViewModel
class FaqViewModel @Inject constructor(
    private val faqService: IFaqService,
    routeManager: IRouteManager,
) : ViewModel() {
    data class ViewState(
        val isLoading: Boolean = true,
        val hasError: Boolean = false,
        val popularQuestions: List<FaqPopularQuestion> = emptyList(),
        val subjects: List<FaqSubjectDTO> = emptyList(),
    )

    /**
     * Public so the screen can pass it to the contact callback. It is fixed at construction.
     */
    val site = faqSite(routeManager)

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _viewState.update { it.copy(isLoading = true) }
            // Replaces the whole state instead of copying it, so earlier subjects stay visible
            // until the new result arrives. Popular ids pair the outer index with the inner one: a
            // popular third question in the second subject gets subject id 1 and question id 2.
            _viewState.value = when (val result = faqService.getFaq(site, faqLanguage())) {
                is ApiResult.Success -> ViewState(
                    isLoading = false,
                    popularQuestions = result.data.flatMapIndexed { subjectIndex, subject ->
                        subject.questionAndAnswers.mapIndexedNotNull { index, questionAndAnswer ->
                            questionAndAnswer.takeIf { it.isPopular }
                                ?.let { FaqPopularQuestion(FaqSubjectId("$subjectIndex"), FaqQuestionId("$index"), it.question) }
                        }
                    },
                    subjects = result.data,
                )
                is ApiResult.Error -> ViewState(isLoading = false, hasError = true)
            }
        }
    }
}

/**
 * Uses the selected route's site. When no route is selected, it uses a fixed site chosen by
 * Environment.isTelnerex().
 */
internal fun faqSite(routeManager: IRouteManager): Site =
    routeManager.sharedSelectedState.value?.site ?: if (Environment.isTelnerex()) Site.Mols else Site.Kombardo

/**
 * The configuration's language key for the device language.
 */
internal fun faqLanguage(): String = when (Locale.getDefault().language) {
    "da" -> "da-DK"
    "sv" -> "sv-SE"
    else -> "en-GB"
}

/*
 * Renders one FAQ subject: its description as the first list item, then each question as a row
 * that expands to show its answer. The set of open questions lives in the view model, so
 * toggleQuestion drives both whether an answer is shown and how the chevron is turned. The same
 * list state is handed to the container as its scroll state and to the LazyColumn. The back action
 * calls dismiss.
 */
package dk.telnerex.ui.views.screens.profile.faq

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

/**
 * The subject's questions; a tap opens or closes an answer. The list starts at the target
 * question.
 */
@Composable
fun FaqSubjectScreen(viewModel: FaqSubjectViewModel, dismiss: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) {
    val viewState by viewModel.viewState.collectAsState()
    val listState = rememberLazyListState()
    // Keyed on subject, so the scroll waits until the subject has loaded and runs again if a
    // reload brings a different subject. The +1 skips the description item: question index 2
    // scrolls to list item 3.
    LaunchedEffect(viewState.subject) {
        if (viewState.subject != null) viewModel.targetQuestion?.let { listState.scrollToItem(it + 1) }
    }
    // Until the subject loads, or if loading fails, the title falls back to the general FAQ title.
    BottomSheetContainer(
        title = viewState.subject?.subject ?: stringResource(R.string.profileInfo_faqTitle),
        onBackAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = listState,
    ) {
        LoadingComponent(isLoading = viewState.isLoading, hasError = viewState.hasError, onRetry = viewModel::load) {
            LazyColumn(state = listState, modifier = Modifier.padding(horizontal = 24.dp)) {
                // Emitted even when the description is empty, because the scroll offset above
                // counts on it being item 0.
                item { Text(text = viewState.subject?.description.orEmpty(), style = sub, color = AppColor.grey1) }
                // index is the position within this subject. The target question and openQuestions
                // use the same numbers.
                itemsIndexed(viewState.subject?.questionAndAnswers.orEmpty()) { index, questionAndAnswer ->
                    val isOpen = index in viewState.openQuestions
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.toggleQuestion(index) }
                            .padding(vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = questionAndAnswer.question, style = paragraphBold, color = AppColor.brandBlack1, modifier = Modifier.weight(1f))
                        // One up-chevron drawable serves both states: 0° when open, and turned
                        // 180° so it points down when closed.
                        Image(
                            painter = painterResource(R.drawable.icon_chevron_up),
                            contentDescription = null,
                            modifier = Modifier.rotate(if (isOpen) 0f else 180f),
                        )
                    }
                    // The answer is composed only while its index is in openQuestions.
                    if (isOpen) {
                        Text(
                            text = questionAndAnswer.answer,
                            style = paragraphSmall,
                            color = AppColor.brandBlack2,
                            modifier = Modifier.padding(bottom = 16.dp),
                        )
                    }
                    HorizontalDivider()
                }
            }
        }
    }
}

/*
 * Shows the FAQ in a bottom sheet: an optional block of popular questions, then every subject,
 * then a contact button. LoadingComponent shows the list only after the view model's load has
 * finished without an error, and it offers load again as retry. Rows call navigateToSubject with
 * ids built from list positions, and the subject screen's view model turns those ids back into
 * indexes, so both sides must read the same FAQ list in the same order. The contact button passes
 * on the site the view model picked.
 */
package dk.telnerex.ui.views.screens.profile.faq

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.model.config.Site
import dk.telnerex.model.faq.FaqQuestionId
import dk.telnerex.model.faq.FaqSubjectId
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

@Composable
fun FaqScreen(
    model: FaqViewModel,
    navigateToSubject: (FaqSubjectId, FaqQuestionId?) -> Unit,
    navigateToContact: (Site?) -> Unit,
    popBackStack: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val viewState by model.viewState.collectAsState()
    BottomSheetContainer(
        title = stringResource(R.string.profileInfo_faqTitle),
        onCloseAction = popBackStack,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        LoadingComponent(isLoading = viewState.isLoading, hasError = viewState.hasError, onRetry = model::load) {
            LazyColumn(modifier = Modifier.padding(horizontal = 24.dp)) {
                // The popular block, with its header and trailing gap, is left out entirely when
                // no question is marked popular.
                if (viewState.popularQuestions.isNotEmpty()) {
                    item {
                        Text(text = stringResource(R.string.profileInfo_faq_popularQuestions), color = AppColor.grey1, style = sub)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // Each popular question carries the subject and question ids computed by the
                    // view model, so a tap opens its subject at that question.
                    items(viewState.popularQuestions) { FaqRow(it.question) { navigateToSubject(it.subjectId, it.questionId) } }
                    item(content = belowPopularQuestionsGap)
                }
                item(content = allSubjectsHeader)
                // The subject id is the list index as a string, and no question is targeted, so
                // the subject screen opens at the top of its list.
                itemsIndexed(viewState.subjects) { index, subject ->
                    FaqRow(subject.subject, subject.description) { navigateToSubject(FaqSubjectId("$index"), null) }
                }
                item(content = belowSubjectsGap)
                item {
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                        text = stringResource(R.string.profileInfo_faq_contact),
                        onClick = { navigateToContact(model.site) },
                    )
                }
            }
        }
    }
}

/**
 * One tappable row with a bold title, an optional grey description and a chevron, followed by a
 * divider. The description line is skipped when it is null.
 */
@Composable
private fun FaqRow(title: String, description: String? = null, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the chevron doesn't use, and the end padding
        // keeps the two apart.
        Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
            Text(text = title, style = paragraphBold, color = AppColor.brandBlack1)
            if (description != null) Text(text = description, style = sub, color = AppColor.grey1)
        }
        Image(painter = painterResource(R.drawable.icon_chevron_right), contentDescription = null)
    }
    HorizontalDivider()
}

/*
 * Shows the commuter agreement overview from the view model's view state, passing isLoading to
 * LoadingComponent, which wraps the list. The lazy list starts with an empty-state card when there
 * are no agreements, or an add button otherwise. It then shows one card per agreement and a
 * feedback form at the end. All navigation goes through the callbacks passed in, so the screen
 * keeps no state of its own.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton

@Composable
fun CommuterOverviewScreen(
    viewModel: CommuterOverviewViewModel,
    navigateToAddCommuterAgreement: () -> Unit,
    navigateToCommuterDetails: (String) -> Unit,
    navigateToOrderTicket: (CommuterAgreement) -> Unit,
) {
    // collectAsState makes the screen recompose on each new view state, and value reads the
    // current snapshot.
    val viewState = viewModel.viewState.collectAsState().value
    LoadingComponent(isLoading = viewState.isLoading) {
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(top = 20.dp, bottom = 32.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val items = viewState.agreements
            // The items call below still runs when the list is empty, so the result is just the
            // empty card followed by the feedback form.
            if (viewState.agreements.isEmpty()) {
                item {
                    CommuterOverviewEmptyCard(navigateToAddCommuterAgreement)
                }
            } else {
                item {
                    OutlineDashedButton(
                        title = stringResource(R.string.button_addCommuterAgreement),
                        icon = R.drawable.icon_plus_circled,
                        containerColor = AppColor.grey6,
                        onClick = navigateToAddCommuterAgreement,
                    )
                }
            }
            items(items) { item ->
                CommuterCardView(
                    commuterAgreement = item,
                    navigateToCommuterDetails = navigateToCommuterDetails,
                    navigateToOrderTicket = navigateToOrderTicket,
                )
            }
            // The feedback form is appended in both branches, so it is always the last entry.
            item {
                FeedbackForm(
                    pageTitle = "pendlerbilletter",
                    formId = 7L
                )
            }
        }
    }
}

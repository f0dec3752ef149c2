/*
 * Renders the multi-ride card overview screen with Jetpack Compose. MultiRideScreen collects the
 * view model's state and wraps its content in LoadingComponent, keyed on the state's isLoading
 * flag. The content is a lazy list whose items depend on whether the state holds any cards. With
 * cards, the list shows a purchase button, an add-existing button and one overview card per card.
 * Without cards, it shows the add-existing button and EmptyStateCard. The screen navigates nowhere
 * itself: each user action is forwarded to one of the lambdas its caller supplies.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.molslinien.R

/**
 * Composed only when the card list is empty, so this panel's button is then the one place the
 * purchase action is offered; it calls the supplied lambda directly.
 */
@Composable
private fun EmptyStateCard(navigateToPurchaseMultiRide: () -> Unit) {
    // The shadow is applied before the background and uses the same medium shape, so both share
    // one outline; padding comes last, making it inner spacing inside the white panel.
    Column(
        modifier = Modifier
            .defaultShadow(themeShapes.medium)
            .fillMaxWidth()
            .background(AppColor.white, themeShapes.medium)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.multiRide_purchase_telnerexDestination_title),
            style = paragraph
        )
        Spacer(modifier = Modifier.height(16.dp))
        // A grey inset row that centres the two destination labels with an arrow icon between
        // them; the icon's own horizontal padding keeps it off the labels.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.grey6, themeShapes.medium)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.multiRide_purchase_telnerexDestination_jutland),
                style = paragraphSmallBold
            )
            // A null content description makes screen readers skip the arrow, leaving the two text
            // labels to carry the meaning.
            Icon(
                modifier = Modifier.padding(horizontal = 16.dp),
                painter = painterResource(id = R.drawable.icon_select_route_arrows),
                contentDescription = null,
                tint = AppColor.grey4
            )
            Text(
                text = stringResource(R.string.multiRide_purchase_telnerexDestination_zealand),
                style = paragraphSmallBold
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.multiRide_purchase_telnerexDestination_description),
            color = AppColor.grey1,
            style = sub
        )
        Spacer(modifier = Modifier.height(24.dp))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.agreements_purchaseMultiRide),
            onClick = navigateToPurchaseMultiRide,
            buttonConfig = ButtonConfig.Regular
        )
    }
}

/**
 * Screen-level entry point, which holds no state of its own beyond scroll position; the card-level
 * callbacks are handed unchanged to MultiRideOverviewCard.
 */
@Composable
fun MultiRideScreen(
    viewModel: MultiRideOverviewViewModel,
    navigateToDetails: (String) -> Unit,
    navigateToPurchaseMultiRide: () -> Unit,
    navigateToAddExistingMultiRide: () -> Unit,
    navigateToRefillMultiRide: (String) -> Unit,
    navigateToOrderTicket: (MultiRideCard) -> Unit
) {
    // The parameterless collectAsState works on a StateFlow and triggers a recomposition each time
    // the view model emits a new state.
    val viewState by viewModel.viewState.collectAsState()
    // Created here rather than inside the list so that scroll position survives recompositions
    // caused by new view states.
    val lazyListState = rememberLazyListState()
    LoadingComponent(isLoading = viewState.isLoading) {
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            state = lazyListState,
            contentPadding = PaddingValues(
                top = 20.dp,
                bottom = 32.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // hasCards drives both conditional blocks below, so the two decisions always agree.
            // With 3 cards, the list holds 5 items: purchase, add-existing and 3 cards. With 0
            // cards, it holds 2 items: add-existing and the empty state.
            val multiRideCards = viewState.multiRideCards
            val hasCards = multiRideCards.isNotEmpty()
            // Without cards, the purchase action is offered by the empty state card instead
            if (hasCards) {
                item {
                    OutlineDashedButton(
                        title = stringResource(R.string.agreements_purchaseMultiRide),
                        icon = R.drawable.icon_plus_circled,
                        containerColor = AppColor.grey6,
                        onClick = navigateToPurchaseMultiRide
                    )
                }
            }
            item {
                OutlineDashedButton(
                    title = stringResource(R.string.agreements_addExisting_multiRide),
                    icon = R.drawable.icon_plus_circled,
                    containerColor = AppColor.grey6,
                    onClick = navigateToAddExistingMultiRide
                )
                // The spacer sits inside the same item, so it adds to the 16dp spacedBy gap,
                // giving 24dp below the add-existing button.
                Spacer(modifier = Modifier.height(8.dp))
            }
            if (hasCards) {
                // One lazy item per card; with no key given, items are identified by position in
                // the list.
                items(multiRideCards) { card ->
                    MultiRideOverviewCard(
                        multiRideCard = card,
                        navigateToDetails = navigateToDetails,
                        navigateToOrderTicket = navigateToOrderTicket,
                        navigateToRefillMultiRide = navigateToRefillMultiRide
                    )
                }
            } else {
                item {
                    EmptyStateCard(navigateToPurchaseMultiRide)
                }
            }
        }
    }
}

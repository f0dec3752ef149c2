/*
 * Shows the saved cards from ProfileCreditCardsViewModel as a divided list inside
 * ProfileAssetsListContainer, which also gets the icon and texts for an empty list. Deleting takes
 * two steps: a row's delete marks the card with triggerDeleteFlow, and the dialog shown while
 * cardToDelete is set either deletes it or cancels. Back and dismiss both call onBackClick.
 */
package dk.telnerex.ui.views.screens.profile.creditcards

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.dialog.DeleteDialog
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetRow
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetsListContainer

@Composable
fun ProfileCreditCardsScreen(
    viewModel: ProfileCreditCardsViewModel,
    onBackClick: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val viewState by viewModel.viewState.collectAsState()
    val deleteText = stringResource(R.string.profileAssets_creditCards_delete)

    // The dialog is composed only while a card is marked, so clearing cardToDelete in the view
    // model is what closes it.
    viewState.cardToDelete?.let { card ->
        DeleteDialog(
            title = stringResource(R.string.profileAssets_creditCards_deleteDialog_title, stringResource(card.cardType.getTitle()), card.maskedNumber),
            deleteButtonTitle = deleteText,
            isLoading = viewState.isDeleteLoading,
            deleteCallback = { viewModel.deleteCard(card) },
            dismissCallback = viewModel::cancelDeleteFlow,
        )
    }

    ProfileAssetsListContainer(
        screenTitle = stringResource(R.string.profileAssets_creditCards_title),
        isLoading = viewState.isLoading,
        isEmpty = viewState.creditCards.isEmpty(),
        dismissAction = onBackClick,
        backAction = onBackClick,
        bottomSheetNavigator = bottomSheetNavigator,
        emptyIcon = R.drawable.icon_profile_credit_cards,
        emptyDescription = stringResource(R.string.profileAssets_creditCards_emptyDescription),
        emptySubDescription = stringResource(R.string.profileAssets_creditCards_emptySubDescription),
    ) {
        item { HorizontalDivider() }
        // Keyed by card id, so rows keep their own state when a card above them is removed.
        items(viewState.creditCards, key = { it.id }) { card ->
            ProfileAssetRow(
                icon = card.cardType.icon,
                title = "${stringResource(card.cardType.getTitle())} ${card.maskedNumber}",
                subtitle = stringResource(R.string.profileAssets_creditCards_expiry, card.expirationMonth, card.expirationYear),
                deleteDescription = deleteText,
                onDelete = { viewModel.triggerDeleteFlow(card) },
            )
            // With the divider above the first row, every card has a line above and below it.
            HorizontalDivider()
        }
    }
}

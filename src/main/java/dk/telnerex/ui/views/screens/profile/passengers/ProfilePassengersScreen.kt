/*
 * Shows the profile's saved passengers from the view model's state, with a delete confirmation
 * dialog laid over the list while a passenger is pending deletion. The screen reads one state
 * object, passes the passenger rows into a shared container that handles loading, empty and signup
 * views, and sends delete and dialog actions back to the view model.
 */
package dk.telnerex.ui.views.screens.profile.passengers

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerDeleteDialog
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetsListContainer

@Composable
fun ProfilePassengersScreen(
    viewModel: ProfilePassengersViewModel,
    dismiss: () -> Unit,
    navigateToCreate: () -> Unit,
    navigateToEdit: (localId: String) -> Unit,
    navigateToSignup: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    // collectAsState makes the screen recompose on each new state, and .value reads the current
    // snapshot.
    val viewState = viewModel.viewState.collectAsState().value
    // Held in a local val so the null check smart-casts, and the confirm lambda deletes this exact
    // passenger.
    val passengerToDelete = viewState.passengerToDelete

    // The dialog is composed next to the list, not in its place.
    if (passengerToDelete != null) {
        ProfilePassengerDeleteDialog(
            passenger = passengerToDelete,
            isDeleteLoading = viewState.isDeleteLoading,
            onConfirmDelete = { viewModel.deletePassenger(passengerToDelete) },
            onCancelDelete = viewModel::cancelDeleteFlow,
        )
    }

    // Dismiss is passed as both the dismiss and the back action, so both leave the screen the same
    // way.
    ProfileAssetsListContainer(
        isLoading = viewState.isLoading,
        isEmpty = viewState.passengers.isEmpty(),
        screenTitle = stringResource(R.string.profile_passengersTitle),
        accountCardData = viewState.accountCardData,
        dismissAction = dismiss,
        backAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        onRegisterButtonClick = navigateToCreate,
        onSignup = navigateToSignup,
        emptyIcon = R.drawable.icon_profile_passengers,
        emptyDescription = stringResource(R.string.profile_passengers_emptyDescription),
        registerButtonText = stringResource(R.string.profile_passengers_register),
        content = {
            profilePassengersContent(
                passengers = viewState.passengers,
                navigateToEdit = navigateToEdit,
                triggerDeleteFlow = viewModel::triggerDeleteFlow,
            )
        },
    )
}

/**
 * Declared on LazyListScope so its items go straight into the container's lazy list.
 */
private fun LazyListScope.profilePassengersContent(
    passengers: List<UserPassenger>,
    navigateToEdit: (localId: String) -> Unit,
    triggerDeleteFlow: (passenger: UserPassenger) -> Unit,
) {
    // Empty leading item
    item {
        // This item takes index 0, so passenger rows start at index 1.
        Row {
        }
    }

    // Keying by localId keeps row identity across deletions, and Compose throws if two passengers
    // share a localId.
    items(passengers, key = { it.localId }) { item ->
        ProfilePassengerRow(
            passenger = item,
            navigateToEdit = navigateToEdit,
            triggerDeleteFlow = triggerDeleteFlow,
        )

        // A divider follows every row, the last one included.
        HorizontalDivider()
    }
}

/*
 * Shows a sheet where the user picks a vehicle, redrawn from the view model's state flow whenever
 * it emits. Available and unvalidated vehicles form one group whose taps go through the view
 * model's vehicleSelected. Unavailable vehicles are listed in their own group, where taps only ask
 * the view model to show a no-match message. When the state raises its validation-error flag, a
 * dialog lets the user either pass the flagged vehicle to onSelected or hide the dialog through
 * the view model.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.selector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetsListContainer

import dk.telnerex.ui.views.screens.profile.vehicles.profileVehiclesList

/**
 * Builds the selector from the view model's state; the navigation callbacks come from the caller,
 * and onSelected receives the chosen vehicle.
 */
@Composable
fun VehicleSelectorScreen(
        viewModel: VehicleSelectorViewModel,
        bottomSheetNavigator: BottomSheetNavigator,
        navigateToRegister: () -> Unit,
        dismiss: () -> Unit,
        onSelected: (UserVehicle) -> Unit
) {
    // collectAsState subscribes for the lifetime of this composition, so every new state emission
    // recomposes the whole screen.
    val viewState = viewModel.viewState.collectAsState().value

    // This merged list is used only to decide the empty state. For example, zero available, zero
    // unavailable and two unvalidated vehicles gives a size of two, so the list is shown instead
    // of the empty placeholder.
    val vehicles =
            viewState.availableVehicles + viewState.unavailableVehicles +
                    viewState.unvalidatedVehicles

    ProfileAssetsListContainer(
            screenTitle = stringResource(R.string.vehicleSelector_title),
            isLoading = viewState.isLoading,
            isEmpty = vehicles.isEmpty(),
            dismissAction = dismiss,
            bottomSheetNavigator = bottomSheetNavigator,
            emptyIcon = R.drawable.icon_profile_vehicles,
            emptyDescription = stringResource(R.string.profile_vehicles_emptyDescription),
            registerButtonText = stringResource(R.string.profile_vehicles_registerVehicle),
            onRegisterButtonClick = navigateToRegister,
            content = {
                // Banner listing the transportations the vehicle is being selected for
                viewState.transportations?.takeUnless(Collection<*>::isEmpty)?.let { transportations ->
                    item {
                        // Modifier order matters here: the first padding is an outer 24dp margin
                        // outside the grey rounded background, and the later 16dp padding insets
                        // the icon and text inside it.
                        Row(
                                modifier =
                                        Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                                                .background(
                                                        AppColor.grey5,
                                                        shape = themeShapes.medium
                                                )
                                                .padding(16.dp)
                                                .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                    painter = painterResource(R.drawable.icon_alert_warning),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 8.dp).size(16.dp),
                                    tint = AppColor.grey3
                            )

                            // The transportation names are joined with a comma and a space, so two
                            // transportations named A and B fill the string's placeholder with "A,
                            // B".
                            Text(
                                    text =
                                            stringResource(
                                                    R.string.vehicleSelector_selectedTransportation,
                                                    transportations.joinToString(", ") {
                                                        it.name
                                                    }
                                            ),
                                    style = subBold
                            )
                        }
                    }
                }

                (viewState.availableVehicles + viewState.unvalidatedVehicles)
                        .takeUnless(Collection<*>::isEmpty)?.let { availableVehicles ->
                            item { Text(stringResource(R.string.vehicleSelector_validVehicles)) }
                            // Unvalidated vehicles share this selectable group with available
                            // ones. A tap is routed through the view model, which also receives
                            // onSelected so it can call it itself.
                            profileVehiclesList(
                                    vehicles = availableVehicles,
                                    onSelection = { vehicle ->
                                        viewModel.vehicleSelected(vehicle, onSelected)
                                    }
                            )
                        }

                viewState.unavailableVehicles.takeUnless(Collection<*>::isEmpty)?.let {
                    // takeUnless drops an empty list, so this header is drawn only when at least
                    // one unavailable vehicle exists.
                    item { Text(stringResource(R.string.vehicleSelector_unavailableVehicles)) }
                    // No onSelection is passed here, so these rows have no selection path; a tap
                    // only reaches showNoMatchVehicleMessage through onDisabledClick.
                    profileVehiclesList(
                            vehicles = viewState.unavailableVehicles,
                            onDisabledClick = viewModel::showNoMatchVehicleMessage
                    )
                }
            }
    )

    // The dialog stays composed for as long as the state flag is true. Back, dismiss and the view
    // model's hideValidationDialog are the shown ways to clear it.
    if (viewState.showValidationErrorDialog) {
        val title = stringResource(R.string.vehicleSelector_validationError_title)
        val description = stringResource(R.string.vehicleSelector_validationError_description)

        // Continue calls onSelected only when vehicleWithValidationError is non-null; if it is
        // null the tap does nothing. Continue does not call hideValidationDialog.
        TextDialog(
                title = title,
                description = description,
                // Continuing selects the vehicle despite the validation error
                primaryButton =
                        SimpleButtonData(
                                text = stringResource(R.string.vehicleSelector_validationError_button_continue),
                                onClick = {
                                    viewState.vehicleWithValidationError?.let { onSelected(it) }
                                }
                        ),
                secondaryButton =
                        SimpleButtonData(
                                text = stringResource(R.string.vehicleSelector_validationError_button_back),
                                onClick = viewModel::hideValidationDialog
                        ),
                dismissible = true,
                onDismissRequest = viewModel::hideValidationDialog
        )
    }
}

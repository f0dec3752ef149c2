/*
 * Renders the profile vehicles screen from the view model's state and routes user actions back to
 * the view model or to the navigation lambdas. A delete confirmation dialog is drawn only while
 * the state holds a vehicle to delete; confirming calls deleteVehicle with that vehicle's id.
 * Loading, empty and register handling is left to ProfileAssetsListContainer, which receives the
 * vehicle list as its content.
 */
package dk.telnerex.ui.views.screens.profile.vehicles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

import dk.molslinien.R
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetsListContainer
import dk.telnerex.ui.views.screens.profile.vehicles.shared.VehicleDeleteDialog


/**
 * The opt-in is needed because BottomSheetNavigator is an experimental Material navigation API.
 */
@ExperimentalMaterialNavigationApi
@Composable
fun ProfileVehiclesScreen(
    viewModel: ProfileVehiclesViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    navigateToRegister: () -> Unit,
    navigateToEdit: (vehicleId: String) -> Unit,
    navigateToSignup: () -> Unit,
    dismiss: () -> Unit,
) {
    // Collecting the flow as state makes each new view state recompose the screen.
    val viewState = viewModel.viewState.collectAsState().value

    // The same list feeds both the container's empty check and the rendered rows, so they always
    // agree.
    val userVehicles = viewState.userVehiclesState.vehicles

    // Vehicle delete confirm dialog
    viewState.vehicleToDelete?.let { vehicle ->
        val isDeleteLoading = viewState.isDeleteLoading
        VehicleDeleteDialog(
            vehicle = vehicle,
            isLoading = isDeleteLoading,
            deleteCallback = { viewModel.deleteVehicle(viewState.vehicleToDelete!!.id) },
            dismissCallback = {
                if (!isDeleteLoading) {
                    // Dismissal is ignored while a delete is in progress, so the dialog stays open
                    // until the request settles.
                    viewModel.cancelDeleteVehicle()
                }
            }
        )
    }

    // Container
    ProfileAssetsListContainer(
        screenTitle = stringResource(R.string.profile_vehiclesTitle),
        accountCardData = viewState.accountCardData,
        isLoading = viewState.isLoading,
        isEmpty = userVehicles.isEmpty(),
        backAction = dismiss,
        dismissAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        emptyIcon = R.drawable.icon_profile_vehicles,
        emptyDescription = stringResource(R.string.profile_vehicles_emptyDescription),
        registerButtonText = stringResource(R.string.profile_vehicles_registerVehicle),
        onRegisterButtonClick = navigateToRegister,
        onSignup = navigateToSignup
    ) {
        // Vehicle list
        profileVehiclesList(
            vehicles = userVehicles,
            navigateToEdit = navigateToEdit,
            triggerDeleteFlow = viewModel::triggerDeleteFlow
        )
    }
}

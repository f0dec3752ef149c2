/*
 * Builds the delete confirmation for one user vehicle. It puts the vehicle's name and license
 * plate into a title and passes that, with the loading flag and both callbacks, to the shared
 * DeleteDialog.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.ui.views.reusable.dialog.DeleteDialog

@Composable
fun VehicleDeleteDialog(
  vehicle: UserVehicle,
  isLoading: Boolean,
  deleteCallback: () -> Unit,
  dismissCallback: () -> Unit,
) {
  val vehicleName = when {
    // The joined pair is used when either part is non-blank. The placeholder string appears only
    // when both are blank.
    vehicle.manufacturer.isNotBlank() || vehicle.model.isNotBlank() -> "${vehicle.manufacturer} ${vehicle.model}"
    else -> stringResource(R.string.profile_vehicle_deleteDialog_vehiclePlaceholder)
  }
  val titleText =
    stringResource(id = R.string.profile_vehicle_deleteDialog_title, vehicleName, vehicle.licensePlate)
  val deleteText = stringResource(id = R.string.profile_vehicle_delete)

  DeleteDialog(
    title = titleText,
    deleteButtonTitle = deleteText,
    isLoading = isLoading,
    deleteCallback = deleteCallback,
    dismissCallback = dismissCallback,
  )
}

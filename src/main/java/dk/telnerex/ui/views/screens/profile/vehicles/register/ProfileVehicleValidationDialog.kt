/*
 * Shows a confirmation dialog for registering a vehicle whose license plate has already been
 * validated. ProfileVehicleValidationDialog builds a CustomDialog with a register button, a cancel
 * button and a title containing the plate. It passes the same validated data to DialogContent,
 * which draws a car icon, the manufacturer and model, and any known height and length. While
 * isLoading is true, cancelling and dismissing are blocked so a pending registration is not
 * abandoned.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.register

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.format
import dk.telnerex.model.account.LicensePlateValidation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.reusable.dialog.CustomDialog
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData

/**
 * Takes only the Valid variant of LicensePlateValidation, so it is reached only after the plate
 * has been checked. Its items are centred horizontally in one column.
 */
@Composable
private fun DialogContent(
    licensePlateValidation: LicensePlateValidation.Valid,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The circular grey background plus 20 dp padding around a 24 dp icon gives a circle about
        // 64 dp across.
        Box(
            modifier = Modifier
                .background(color = AppColor.grey4, shape = CircleShape)
                .padding(20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.icon_car),
                contentDescription = null,
                tint = AppColor.white
            )
        }

        // Joins manufacturer and model with a single space.
        Text(
            text = "${licensePlateValidation.manufacturer} ${licensePlateValidation.model}",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = paragraph
        )

        // Each dimension is shown only when it is non-null. If both are null, the Row is empty but
        // still present.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            licensePlateValidation.heightInMeters?.let {
                // The value is formatted with the project's format extension using argument 2
                // before it is placed in the string resource.
                Text(
                    text = stringResource(R.string.profile_vehicle_registerDialog_vehicleHeight, it.format(2)),
                    color = AppColor.grey1,
                    style = subSmall
                )
            }
            licensePlateValidation.lengthInMeters?.let {
                Text(
                    text = stringResource(R.string.profile_vehicle_registerDialog_vehicleLength, it.format(2)),
                    color = AppColor.grey1,
                    style = subSmall
                )
            }
        }
    }
}

@Composable
fun ProfileVehicleValidationDialog(
    licensePlateValidation: LicensePlateValidation.Valid,
    isLoading: Boolean,
    registerCallback: () -> Unit,
    cancelRegister: () -> Unit,
) {
    // The register button reflects isLoading, and the cancel button is disabled during the same
    // period, so the two buttons cannot both act during one request.
    CustomDialog(
        primaryButton = SimpleButtonData(
            text = stringResource(R.string.profile_vehicle_registerDialog_cta),
            isLoading = isLoading,
            onClick = registerCallback
        ),
        secondaryButton = SimpleButtonData(
            text = stringResource(R.string.button_cancel),
            enabled = !isLoading,
            onClick = cancelRegister
        ),
        onDismissRequest = { if (!isLoading) {
            // Dismiss requests are ignored while loading. Outside that period, closing the dialog
            // takes the same path as pressing cancel.
            cancelRegister()
        } },
    ) {
        Text(
            text = stringResource(R.string.profile_vehicle_registerDialog_title, licensePlateValidation.licensePlate),
            textAlign = TextAlign.Center,
            style = paragraphBold,
        )
        // Keeps a fixed 16 dp gap between the bold title and the vehicle details.
        Spacer(Modifier.height(16.dp))
        DialogContent(
            licensePlateValidation = licensePlateValidation
        )
    }
}

/*
 * Shows a retry snackbar at the bottom center of the enclosing Box when departures fail to load;
 * tapping retry reloads departures for the selected trip direction.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.services.snackbar.SnackbarStyle
import dk.telnerex.ui.views.reusable.snackbar.StyledSnackbar

@Composable
fun BoxScope.DepartureErrorView(
    reloadDeparturesAfterError: (DepartureDirection) -> Unit,
    selectedTripDirection: DepartureDirection,
) {
    // The BoxScope receiver is what makes Modifier.align available, so callers must invoke this
    // inside a Box.
    Box(modifier = Modifier.align(Alignment.BottomCenter)) {
        // With showDismiss false and a no-op dismiss, retry is the only action offered to the
        // user.
        StyledSnackbar(
            message = stringResource(R.string.departures_failedLoadingTryAgain),
            actionLabel = stringResource(R.string.common_tryAgain),
            performAction = {
                reloadDeparturesAfterError.invoke(selectedTripDirection)
            },
            dismiss = {},
            showDismiss = false,
            snackbarStyle = SnackbarStyle.Information,
        )
    }
}

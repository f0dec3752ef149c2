/*
 * Shows a route selector inside a full-size bottom sheet whose title comes from a string resource.
 * One dismiss callback serves as both the sheet's close action and the inner view's argument.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectRoute

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.shared.routeSelector.RouteSelectorView

@Composable
fun RouteSelectorScreen(
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit
) {
    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.departures_routeSelector_title),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        // Passing dismiss here as well lets the inner view close the sheet through the same
        // handler as the close button.
        RouteSelectorView(dismiss)
    }
}

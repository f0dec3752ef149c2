/*
 * Shows the passengers help text inside a bottom sheet. PassengerHelpScreen creates one scroll
 * state and passes it to both BottomSheetContainer and the content, so the sheet and the scrolling
 * text share the same scroll position.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
fun PassengerHelpScreen(
    dismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // Remembered across recompositions, so the scroll position survives when the sheet recomposes.
    val scrollState = rememberScrollState()
    // Tapping close calls dismiss directly, with no extra handling here.
    BottomSheetContainer(
        title = stringResource(id = R.string.passengers_help_title),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
        content = { PassengerHelpScreenContent(scrollState = scrollState) },
    )
}

@Composable
private fun PassengerHelpScreenContent(scrollState: ScrollState) {
    // The text scrolls vertically within the sheet's space once it is longer than the sheet.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopStart
    ) {
        // The 24dp padding sits inside the scrolling area, so it scrolls with the text.
        Text(
            text = stringResource(id = R.string.passengers_help_text),
            modifier = Modifier.padding(24.dp),
            style = paragraphSmall,
        )
    }
}

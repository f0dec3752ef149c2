/*
 * Renders two sample bottom sheets for the developer menu that differ only in whether a Close
 * button is pinned in a sticky footer. Both public composables hand their title and callbacks to
 * one private composable. That composable builds the sheet around a single scroll state and passes
 * onBackPressed both as the sheet's close action and as the footer button's click.
 */
package dk.telnerex.ui.views.screens.developer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * A sample sheet whose button stays at the bottom while its rows scroll.
 */
@Composable
fun DeveloperBottomSheetWithSticky(onBackPressed: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) =
    DeveloperBottomSheet("Bottom sheet with sticky", onBackPressed, bottomSheetNavigator, sticky = true)

/**
 * The same sample sheet without a sticky footer.
 */
@Composable
fun DeveloperBottomSheetNoSticky(onBackPressed: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) =
    DeveloperBottomSheet("Bottom sheet without sticky", onBackPressed, bottomSheetNavigator, sticky = false)

/**
 * Builds the sample sheet; sticky decides whether the footer lambda is passed at all or null is
 * passed, so the non-sticky sheet has no footer slot content.
 */
@Composable
private fun DeveloperBottomSheet(title: String, onBackPressed: () -> Unit, bottomSheetNavigator: BottomSheetNavigator, sticky: Boolean) {
    // Hoisted above BottomSheetContainer so the container receives the very scroll state the inner
    // column scrolls with, rather than each holding its own.
    val scrollState = rememberScrollState()
    BottomSheetContainer(
        title = title,
        onCloseAction = onBackPressed,
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
        stickyFooter = if (sticky) ({ PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), text = "Close", onClick = onBackPressed) }) else null
    ) {
        // verticalScroll comes before padding, so the 16 dp inset sits inside the scrolling
        // content and moves with it.
        Column(Modifier.verticalScroll(scrollState).padding(16.dp)) {
            // repeat passes indices 0 to 19, so the labels run from Row 1 to Row 20.
            repeat(20) { Text("Row ${it + 1}", Modifier.padding(vertical = 8.dp), style = paragraph) }
        }
    }
}

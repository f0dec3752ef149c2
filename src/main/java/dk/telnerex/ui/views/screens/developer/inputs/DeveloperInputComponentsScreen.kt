/*
 * Shows the developer sample button groups one under another in a single scrolling column with 16
 * dp between items, each group under its own bold heading.
 */
package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.paragraphBold

/**
 * The sample button groups, one under the other.
 */
@Composable
fun DeveloperInputComponentsScreen(viewModel: DeveloperInputComponentsViewModel) {
    // Scroll is applied before padding, so the 16 dp inset scrolls with the content, and spacedBy
    // puts 16 dp between each heading and its group.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("Primary buttons", style = paragraphBold)
        DeveloperInputPrimaryButtons()
        Text("Secondary buttons", style = paragraphBold)
        DeveloperInputSecondaryButtons()
        // The third heading labels the alternative secondary group, which is drawn just below it.
        Text("Secondary buttons, not loading", style = paragraphBold)
        DeveloperInputSecondaryButtonsAlt()
    }
}

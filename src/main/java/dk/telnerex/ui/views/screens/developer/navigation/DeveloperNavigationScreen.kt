/*
 * Builds the developer menu from the ScreenRoute enum. Every entry whose name starts with
 * Developer, except this menu's own route, becomes a button. Each button navigates to that entry's
 * route string through the nav controller taken from the composition local.
 */
package dk.telnerex.ui.views.screens.developer.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.views.global.navigation.LocalNavController
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.screens.config.ScreenRoute

/**
 * Lists the other developer routes; a tap opens one.
 */
@Composable
fun DeveloperNavigationScreen() {
    val navController = LocalNavController.current
    // Selection goes by enum name prefix, so any new entry named with Developer appears here with
    // no other change; excluding DeveloperNavigation keeps the menu from listing itself. The list
    // keeps the enum's declaration order.
    val routes = ScreenRoute.entries.filter { it.name.startsWith("Developer") && it != ScreenRoute.DeveloperNavigation }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("Developer menu", style = paragraph)
        // The button label drops the prefix, so an entry named DeveloperFoo would read Foo, while
        // navigation still uses the entry's full route value.
        routes.forEach { route ->
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = route.name.removePrefix("Developer"),
                onClick = { navController.navigate(route.route) }
            )
        }
    }
}

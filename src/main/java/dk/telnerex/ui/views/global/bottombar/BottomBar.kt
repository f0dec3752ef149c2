/*
 * Shows the bottom navigation bar and keeps its selected tab in step with the back stack. The tab
 * list is filtered against the current nav graph on each composition. Tapping a tab navigates with
 * saved and restored state, so each tab keeps its own stack.
 */
package dk.telnerex.ui.views.global.bottombar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.config.ScreenRoute

/**
 * The order of the constants is the order of the tabs in the bar.
 */
private enum class BottomBarTab(val route: ScreenRoute, @StringRes val title: Int, @DrawableRes val icon: Int) {
    Departures(ScreenRoute.Departures, R.string.departuresScreen_title, R.drawable.icon_ferry),
    Tickets(ScreenRoute.Tickets, R.string.ticketsScreen_title, R.drawable.icon_edit_ticket),
    Agreements(ScreenRoute.Agreements, R.string.agreementsScreen_title, R.drawable.icon_forward_arrows_three)
}

/**
 * A tab is selected while its screen is the topmost tab screen on the back stack, so screens
 * pushed above a tab keep it selected. Tabs whose route is not registered are left out.
 */
@Composable
fun BottomBar(navController: NavHostController) {
    // Collecting the back stack as state makes the bar recompose whenever navigation changes it.
    val backStack by navController.currentBackStack.collectAsState()
    val tabs = BottomBarTab.entries.filter { navController.graph.findNode(it.route.route) != null }
    val currentTab = backStack.lastOrNull { entry -> tabs.any { it.route.route == entry.destination.route } }
        ?.destination?.route
    NavigationBar(containerColor = AppColor.white) {
        tabs.forEach { tab ->
            NavigationBarItem(
                selected = tab.route.route == currentTab,
                onClick = {
                    navController.navigate(tab.route.route) {
                        // Pops back to the Departures route and saves the state of what was
                        // popped, so coming back to a tab restores its screens.
                        popUpTo(ScreenRoute.Departures.route) { saveState = true }
                        // Keeps a second copy of a tab's screen off the stack when it is already
                        // on top, as when the selected tab is tapped again.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(painterResource(tab.icon), contentDescription = null, tint = Color.Unspecified) },
                label = { Text(stringResource(tab.title)) }
            )
        }
    }
}

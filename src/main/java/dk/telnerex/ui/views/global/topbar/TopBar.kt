/*
 * Draws a 56 dp white bar from a TopBarConfiguration. It has an optional back button on the left,
 * a centered title from a string resource, and the configured buttons on the right. Each button
 * type is mapped to a TopBarButtonConfiguration whose action navigates with the given controller.
 */
package dk.telnerex.ui.views.global.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.views.reusable.buttons.NavigationButtonType
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.reusable.buttons.NavigationButton as NavigationIconButton

@Composable
fun TopBar(configuration: TopBarConfiguration, navController: NavController) {
    // A hidden configuration draws nothing, not even the 56 dp height.
    if (!configuration.isVisible) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppColor.white)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both side slots reserve at least 48 dp, so the weighted title stays centered when a side
        // is empty. Wider content on one side pushes the title off center.
        Box(Modifier.widthIn(min = 48.dp)) {
            if (configuration.navigationButton == NavigationButton.Back) {
                NavigationIconButton(NavigationButtonType.Back) { navController.popBackStack() }
            }
        }
        // A null title shows as empty text.
        Text(
            text = configuration.title?.let { stringResource(it) } ?: "",
            modifier = Modifier.weight(1f),
            style = h3Bold,
            color = AppColor.brandBlack1,
            textAlign = TextAlign.Center
        )
        Row(Modifier.widthIn(min = 48.dp), horizontalArrangement = Arrangement.End) {
            configuration.buttons.forEach { TopBarButton(it.configuration(), navController) }
        }
    }
}

/**
 * The when must cover every TopBarButtonType, so a new type needs a branch here. Profile opens the
 * Profile route.
 */
private fun TopBarButtonType.configuration(): TopBarButtonConfiguration = when (this) {
    TopBarButtonType.Profile -> TopBarButtonConfiguration.Basic(R.drawable.icon_profile, R.string.profile_title) {
        it.navigate(ScreenRoute.Profile.route)
    }
}

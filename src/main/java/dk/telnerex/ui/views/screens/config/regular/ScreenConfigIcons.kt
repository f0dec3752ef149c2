/*
 * Holds shared composable icon content for screen configs; closeIcon draws the close drawable
 * tinted brandBlack1, and its null contentDescription marks it decorative for accessibility
 * services.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor

internal object ScreenConfigIcons {
    // Close icon shown in the top bar
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_close),
            contentDescription = null,
            tint = AppColor.brandBlack1,
        )
    }
}

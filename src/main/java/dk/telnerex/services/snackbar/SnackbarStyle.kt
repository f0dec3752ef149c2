/*
 * Colors and an optional icon for each snackbar kind; text and icon tint default to white for
 * every style here. Error sets its icon itself, and Default takes one from its caller.
 */
package dk.telnerex.services.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor

sealed class SnackbarStyle(
    val containerColor: Color,
    @DrawableRes val leftIcon: Int? = null,
    val textColor: Color = AppColor.white,
    val iconsTint: Color = AppColor.white,
) {
    class Default(@DrawableRes leftIcon: Int? = null) : SnackbarStyle(AppColor.brandBlack1, leftIcon)

    data object Information : SnackbarStyle(AppColor.brandBlue1)

    data object Error : SnackbarStyle(AppColor.signalRed, R.drawable.icon_alert_warning)
}

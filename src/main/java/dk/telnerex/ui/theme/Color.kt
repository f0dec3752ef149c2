/*
 * The app's fixed palette as Compose Color values, grouped by role: whites and greys, brand
 * colors, signal colors and tag backgrounds. SnackbarStyle reads white, brandBlack1, brandBlue1
 * and signalRed from here, so changing those alters every snackbar.
 */
package dk.telnerex.ui.theme

import androidx.compose.ui.graphics.Color

object AppColor {
    val white = Color(0xFFFFFFFF)
    val white6 = Color(0xFF9AA5B1)
    val offWhite = Color(0xFFF7F8F9)
    val greyback = Color(0xFFF1F3F5)
    val shadowColor = Color(0xFFFAFBFC)

    val brandBlack1 = Color(0xFF0F2137)
    val brandBlack2 = Color(0xFF2E3B4E)
    val brandBlue1 = Color(0xFF0062B8)
    val brandBlue3 = Color(0xFF0A3D91)
    val brandDarkBlue1 = Color(0xFF0B2545)

    val grey1 = Color(0xFF586474)
    val grey2 = Color(0xFF7B8695)
    val grey3 = Color(0xFF9AA4B0)
    val grey4 = Color(0xFFC6CDD5)
    val grey5 = Color(0xFFE6EAEF)
    val grey6 = Color(0xFFF3F5F8)

    val signalRed = Color(0xFFD32F2F)
    val signalYellow = Color(0xFFFFD54F)
    val contrastGreen1 = Color(0xFF5FD38D)

    val tagBlue = Color(0xFF3D8FD6)
    val tagGrey = Color(0xFFE1E5EA)
    val tagPurple = Color(0xFFDCCFF7)
    val tagRed = Color(0xFFF9D2D2)
}

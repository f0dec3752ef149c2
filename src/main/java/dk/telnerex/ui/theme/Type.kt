/*
 * Text styles built by one helper, all in the default font family, with sizes and line heights in
 * sp.
 */
package dk.telnerex.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * size and line are read as sp and weight defaults to Normal; for example, style(14, 20) is 14sp
 * text on 20sp lines.
 */
private fun style(size: Int, line: Int, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontFamily = FontFamily.Default, fontWeight = weight, fontSize = size.sp, lineHeight = line.sp)

val h1Bold = style(28, 34, FontWeight.Bold)
val h2Bold = style(22, 28, FontWeight.Bold)
val heading2 = style(22, 28, FontWeight.SemiBold)
val h3 = style(18, 24)
val h3Bold = style(18, 24, FontWeight.Bold)
/**
 * body and paragraph are built from the same arguments, so the two styles are equal.
 */
val body = style(16, 22)
val paragraph = style(16, 22)
val paragraphBold = style(16, 22, FontWeight.Bold)
val paragraphSmall = style(14, 20)
val paragraphSmallBold = style(14, 20, FontWeight.Bold)
val sub = style(13, 18)
val subBold = style(13, 18, FontWeight.Bold)
val subSmall = style(11, 14)
val subSmallBold = style(11, 14, FontWeight.Bold)

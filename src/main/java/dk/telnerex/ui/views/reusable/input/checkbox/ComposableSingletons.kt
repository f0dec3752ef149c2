/*
 * Keeps one stored composable lambda that draws the checkmark icon from a drawable resource, with
 * no content description, as content inside an AnimatedVisibilityScope so that it can animate in
 * and out.
 */
package dk.telnerex.ui.views.reusable.input.checkbox

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor

object ComposableSingletons {
  /**
   * The members are internal, so only code in this module can read the lambda.
   */
  internal object SelectionControlKt {
    // White checkmark shown while a selection control is checked
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit =
      {
        Icon(
          tint = AppColor.white,
          contentDescription = null,
          painter = painterResource(id = R.drawable.icon_checkmark),
        )
      }
  }
}

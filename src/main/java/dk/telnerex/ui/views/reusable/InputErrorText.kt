/*
 * Shows an error line under a field inside a Column, animating it in and out as it appears and
 * disappears.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub

@Composable
fun ColumnScope.InputErrorText(visible: Boolean, errorMessage: String?) {
    // Shown only when visible is true and a message exists; the empty fallback below covers the
    // exit frames after errorMessage turns null.
    AnimatedVisibility(visible = visible && errorMessage != null) {
        Text(
            text = errorMessage ?: "",
            style = sub.copy(color = AppColor.signalRed),
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

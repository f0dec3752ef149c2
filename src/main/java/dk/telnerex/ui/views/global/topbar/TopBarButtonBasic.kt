/*
 * Draws an icon button in the icon's own colors. A null onClick disables it, and a null
 * contentDescription leaves the icon without a spoken label.
 */
package dk.telnerex.ui.views.global.topbar

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun TopBarButtonBasic(icon: Int, contentDescription: Int?, onClick: (() -> Unit)?) {
    IconButton(onClick = { onClick?.invoke() }, enabled = onClick != null) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription?.let { stringResource(it) },
            tint = Color.Unspecified
        )
    }
}

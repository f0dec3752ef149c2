/*
 * Wraps OutlineDashedButton with a fixed plus-circle icon at full width, so profile screens share
 * one create-item button.
 */
package dk.telnerex.ui.views.screens.profile.shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton

@Composable
fun ProfileCreateItemButton(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
) {
    // fillMaxWidth is added after the caller's modifier. Padding passed in therefore stays outside
    // the filled width, which is what the 24dp inset in ProfileItemsEmptyView relies on.
    OutlineDashedButton(
        modifier = modifier.fillMaxWidth(),
        title = title,
        icon = R.drawable.icon_plus_circled,
        onClick = onClick,
    )
}

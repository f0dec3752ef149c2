/*
 * Stacks the empty-state card over an optional dashed create button at the top of a column. The
 * icon and both text values pass straight through to ProfileItemsEmptyCard.
 */
package dk.telnerex.ui.views.screens.profile.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProfileItemsEmptyView(
    icon: Int,
    description: String,
    subDescription: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProfileItemsEmptyCard(
            icon = icon,
            description = description,
            subDescription = subDescription,
        )

        // The button and its 24dp spacer appear only when both a label and a click handler are
        // given. Passing only one of them hides the button.
        if (buttonText != null && onButtonClick != null) {
            Spacer(Modifier.height(24.dp))
            // The button gets the same 24dp side inset as the card, so their edges line up.
            ProfileCreateItemButton(
                modifier = Modifier.padding(horizontal = 24.dp),
                title = buttonText,
                onClick = onButtonClick,
            )
        }

        //Use this here so empty item cloud is placed to top
        Spacer(Modifier.weight(1f))
    }
}

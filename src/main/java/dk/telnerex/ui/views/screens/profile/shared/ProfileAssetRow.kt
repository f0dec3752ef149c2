/*
 * Shows one saved item as an icon, a title, an optional subtitle and a delete button. The row is
 * wrapped in SwipeToDelete, and the swipe and the button both call the same onDelete.
 */
package dk.telnerex.ui.views.screens.profile.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.CircledBorderIcon
import dk.telnerex.ui.views.reusable.swipe.SwipeToDelete

/**
 * A saved item without an edit screen: swiping it or its delete icon starts the delete flow.
 */
@Composable
fun ProfileAssetRow(icon: Int, title: String, subtitle: String?, deleteDescription: String, onDelete: () -> Unit) {
    SwipeToDelete(onDelete = onDelete) {
        Row(
            modifier = Modifier
                .background(AppColor.white)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, with a null content description. The delete button carries
            // deleteDescription for accessibility instead.
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
            // weight(1f) lets the texts take the width between the icon and the delete button,
            // which keeps the button at the end.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                Text(title, style = paragraph)
                // A null subtitle leaves out the second line, so the row shows only the title.
                subtitle?.let { Text(it, color = AppColor.grey1, style = sub) }
            }
            CircledBorderIcon(icon = R.drawable.icon_delete, onClick = onDelete, contentDescription = deleteDescription)
        }
    }
}

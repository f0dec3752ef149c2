/*
 * Shows the delete-profile button above a line with the user's id. The button only calls
 * triggerDeleteAccount, and canDelete turns it off.
 */
package dk.telnerex.ui.views.screens.profile.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.buttons.DestructiveButton

@Composable
fun ProfileEditDeleteSection(userId: String, triggerDeleteAccount: () -> Unit, canDelete: Boolean) {
    Column {
        DestructiveButton(text = stringResource(R.string.button_deleteProfile), onClick = triggerDeleteAccount, enabled = canDelete)
        // userId fills the format argument of the string resource.
        Text(stringResource(R.string.profile_edit_userId, userId), Modifier.padding(top = 16.dp), AppColor.grey1, style = sub)
    }
}

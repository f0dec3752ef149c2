/*
 * Shows the password part of the profile edit screen: a bold title, a read-only field with a fixed
 * mask and a button that passes its click to the caller. No password value is read or kept here.
 */
package dk.telnerex.ui.views.screens.profile.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.reusable.input.StyledTextField

/**
 * Holds no state of its own, so the whole password change flow lives in whatever onChangePassword
 * does.
 */
@Composable
fun ProfileEditPasswordSection(
    onChangePassword: () -> Unit,
    enabled: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start 
    ) {
        Text(text =  stringResource(R.string.profile_edit_passwordTitle), style = paragraphSmallBold)
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // Read-only field showing a masked placeholder instead of the real password
        StyledTextField(
            label = R.string.textField_label_password,
            input = "************",
            onValueChange = {},
            readOnly = true,
            onImeKeyAction = {}
        )
        
        // This repeats the 16 dp gap above it, so the masked field sits evenly between the title
        // and the button.
        Spacer(modifier = Modifier.height(16.dp))
        
        // Only the button uses enabled; the field stays read-only whatever value enabled has.
        SecondaryButton(
            text = stringResource(R.string.button_changePassword),
            onClick = onChangePassword,
            enabled = enabled,
        )
    }
}

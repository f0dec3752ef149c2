/*
 * Draws a white header with a short description above two equal-width buttons that hand control to
 * the login and create-profile navigation callbacks. It holds no state of its own.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

import dk.molslinien.R

@Composable
fun ProfileLoginHeader(
    navigateToLogin: () -> Unit,
    navigateToCreateProfile: () -> Unit,
) {
    // The background is applied before the padding, so the white fill also covers the 24dp side
    // margins.
    val paddingModifier =
        Modifier
            .background(AppColor.white)
            .padding(horizontal = 24.dp)
    // Builds on paddingModifier, so the column gets a white background, 24dp sides, 8dp top and
    // 32dp bottom.
    val contentModifier =
        paddingModifier
            .padding(top = 8.dp, bottom = 32.dp)
    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This extra 16dp top padding stacks on the column's 8dp, giving 24dp above the text.
        Text(
            text = stringResource(R.string.profile_login_description),
            style = paragraphSmall,
            modifier = Modifier.padding(top = 16.dp),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons have weight 1f, so they split in half the row width left after the 16dp
            // spacer.
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.login_cta),
                onClick = navigateToLogin,
            )
            Spacer(modifier = Modifier.width(16.dp))
            SecondaryButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.createProfile_cta),
                onClick = navigateToCreateProfile,
            )
        }
    }
}

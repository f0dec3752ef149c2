/*
 * Draws the two account cards described by AccountCardData. The signup card shows its description
 * and a button that calls onClick. The activation-pending card formats the email into its text and
 * has no action. Both go through the private AccountCard, which stacks title and description on a
 * grey rounded background and appends optional content below them.
 */
package dk.telnerex.ui.views.screens.profile.shared.accountCard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * Only the description comes from data. The title and button label are fixed string resources.
 */
@Composable
fun AccountSignupCard(modifier: Modifier = Modifier, data: AccountCardData.Signup, onClick: () -> Unit) =
    AccountCard(modifier, stringResource(R.string.accountCard_signup_title), stringResource(data.description)) {
        PrimaryButton(Modifier.fillMaxWidth().padding(top = 16.dp), stringResource(R.string.createProfile_cta), onClick)
    }

/**
 * No content is passed, so the default empty lambda leaves the card with just its two texts.
 */
@Composable
fun AccountActivationPendingCard(modifier: Modifier = Modifier, data: AccountCardData.ActivationPending) = AccountCard(
    modifier,
    stringResource(R.string.accountCard_activationPending_title),
    stringResource(R.string.accountCard_activationPending_description, data.email),
)

@Composable
private fun AccountCard(modifier: Modifier, title: String, description: String, content: @Composable ColumnScope.() -> Unit = {}) {
    // The background comes before the padding in the modifier chain, so the 24 dp padding sits
    // inside the rounded grey area.
    Column(modifier.fillMaxWidth().background(AppColor.grey6, themeShapes.large).padding(24.dp)) {
        Text(title, style = paragraphBold)
        Text(description, Modifier.padding(top = 8.dp), color = AppColor.grey1, style = paragraphSmall)
        content()
    }
}

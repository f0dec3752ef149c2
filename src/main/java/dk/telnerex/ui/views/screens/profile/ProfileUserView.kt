/*
 * Renders the profile header row for a User: an optional initials badge, a name line and an
 * underlined edit link. Values read from user.details choose the name text, colour and style. A
 * loading flag, derived from the user's subtype, puts skeleton placeholders on both texts. The
 * same flag conditions the link's click handler, which only calls onNavigateToEdit.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import dk.telnerex.extensions.applyIf
import dk.telnerex.model.account.user.AccountUser
import dk.telnerex.model.account.user.LocalUser
import dk.telnerex.model.account.user.Uninitialized
import dk.telnerex.model.account.user.User
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.InitialsView
import dk.telnerex.ui.views.reusable.InitialsViewSize
import dk.telnerex.ui.views.reusable.modifiers.skeleton
import dk.molslinien.R

@Composable
fun ProfileUserView(modifier: Modifier = Modifier, user: User, onNavigateToEdit: () -> Unit) {
    val userDetails = user.details

    val userInitials = userDetails?.personalDetails?.initials
    // Loading covers Uninitialized and an AccountUser whose userInfo is still null; a LocalUser is
    // never treated as loading.
    val isLoading = user is Uninitialized || (user is AccountUser && user.userInfo == null)
    // The full name wins; without one the email is shown, and if both are null the Text below
    // falls back to the profile_noStoredInfo string.
    val userName = userDetails?.personalDetails?.fullName ?: userDetails?.contactDetails?.email
    // Details that exist but report isEmpty() count as absent, so the name line is drawn grey in
    // paragraph style instead of brandBlack1 in h3Bold.
    val detailsExists = userDetails != null && !userDetails.isEmpty()
    // The caller's modifier is chained with then after the built-in background and padding, so it
    // is applied after them.
    Row(
        modifier =
            Modifier
                .background(AppColor.white)
                .padding(horizontal = 24.dp)
                .padding(
                    top = 24.dp,
                    bottom = 32.dp,
                ).then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The spacer lives inside this branch, so without initials the text column starts directly
        // at the 24dp left padding.
        if (userInitials != null) {
            InitialsView(
                size = InitialsViewSize.Medium,
                initials = userInitials,
            )

            Spacer(modifier = Modifier.width(16.dp))
        }

        // weight(1f) gives the column the width left after the badge, which lets the single-line
        // name stay within the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = (userName ?: stringResource(R.string.profile_noStoredInfo)),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .skeleton(isLoading),
                color = if (detailsExists) AppColor.brandBlack1 else AppColor.grey1,
                maxLines = 1,
                style = if (detailsExists) h3Bold else paragraph,
            )

            // The click handler is attached through applyIf with !isLoading as its condition.
            Text(
                text =
                    stringResource(
                        when (user) {
                            is AccountUser -> R.string.profile_editProfile
                            is LocalUser -> R.string.profile_editInfo
                            // Uninitialized is matched by equality rather than an is check; its
                            // label is drawn with the skeleton, since isLoading is always true for
                            // it.
                            Uninitialized -> R.string.profile_addInfo
                        },
                    ),
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .skeleton(isLoading)
                        .applyIf(!isLoading) { clickable { onNavigateToEdit() } },
                textDecoration = TextDecoration.Underline,
                style = paragraphSmall,
            )
        }
    }
}

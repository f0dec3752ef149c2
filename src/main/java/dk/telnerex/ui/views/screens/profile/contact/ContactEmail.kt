/*
 * Shows a large contact card whose button shows the email address; tapping it copies the address
 * to the clipboard, then calls showEmailCopied so the caller can confirm it.
 */
package dk.telnerex.ui.views.screens.profile.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import dk.molslinien.R

@Composable
fun ContactEmail(
    modifier: Modifier = Modifier,
    showEmailCopied: () -> Unit,
    email: String,
) {
    // Read here in composition, because the click lambda is not composable and cannot read
    // composition locals.
    val clipboardManager = LocalClipboardManager.current

    LargeContactItemView(
        modifier = modifier,
        icon = R.drawable.icon_contact_email,
        title = R.string.profile_contact_email_title,
        description = R.string.profile_contact_email_description,
        buttonIcon = R.drawable.icon_copy,
        buttonText = email,
        onClick = {
            clipboardManager.setText(AnnotatedString(email))
            showEmailCopied()
        },
    )
}

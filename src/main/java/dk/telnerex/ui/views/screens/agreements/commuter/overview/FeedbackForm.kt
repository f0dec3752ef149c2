/*
 * Shows a contact item whose button opens a feedback form URL through the platform URI handler.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.overview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.views.screens.profile.contact.SmallContactItemView

/**
 * Opens the feedback form formId for the page pageTitle.
 */
@Composable
fun FeedbackForm(pageTitle: String, formId: Long) {
    val uriHandler = LocalUriHandler.current
    // formId and pageTitle fill the URL resource's format arguments in that order.
    val url = stringResource(R.string.feedbackForm_url, formId, pageTitle)
    // runCatching drops any failure from openUri, such as no app to open it, without logging.
    SmallContactItemView(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        title = R.string.profile_contact_feedbackTitle,
        buttonText = stringResource(R.string.profile_contact_feedbackCta),
        onClick = { runCatching { uriHandler.openUri(url) } }
    )
}

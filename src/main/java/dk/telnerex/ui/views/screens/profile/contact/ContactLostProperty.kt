package dk.telnerex.ui.views.screens.profile.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import dk.molslinien.R

@Composable
fun ContactLostProperty(
    modifier: Modifier = Modifier,
    url: String,
) {
    // Captured during composition so the click lambda can open the url later.
    val uriHandler = LocalUriHandler.current

    // The button label is fixed text, not the url, which opens only on click.
    SmallContactItemView(
        modifier = modifier,
        title = R.string.profile_contact_lostPropertyTitle,
        buttonText = stringResource(id = R.string.profile_contact_lostPropertyCta),
        onClick = { uriHandler.openUri(url) },
    )
}

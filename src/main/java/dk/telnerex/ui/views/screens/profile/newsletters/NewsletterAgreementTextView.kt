/*
 * Shows the newsletter consent text with the site's name filled into the description string, and
 * makes the personal data policy phrase tappable. A tap opens the site's privacy policy URL
 * through the Compose URI handler. If no URL is set, the tap does nothing.
 */
package dk.telnerex.ui.views.screens.profile.newsletters

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import dk.molslinien.R
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.clickableText.ClickableText
import dk.telnerex.ui.views.reusable.clickableText.ClickableTextData

@Composable
fun NewsletterAgreementTextView(
    siteInfo: SiteInfo,
    style: TextStyle = sub,
    color: Color = AppColor.grey1,
    description: Int = R.string.profile_newsletter_newsletterDescription,
) {
    val termsText = stringResource(R.string.profile_newsletter_terms_personalDataPolicy)
    val urlHandler = LocalUriHandler.current

    // The description resource takes the site name as its format argument. The color parameter
    // overrides any color already set in the style.
    ClickableText(
        mainText = stringResource(description, siteInfo.siteName),
        clickableTexts = listOf(
            ClickableTextData(
                text = termsText,
                callback = {
                    siteInfo.supportInfo.privacyPolicyPageUrl?.let { url ->
                        urlHandler.openUri(url)
                    }
                }
            )
        ),
        style = style.copy(color = color)
    )
}

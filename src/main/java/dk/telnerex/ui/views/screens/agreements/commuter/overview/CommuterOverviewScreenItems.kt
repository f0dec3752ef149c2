/*
 * Renders a lazy-list item that shows an info box with a localized route name inside it, where
 * that name is tappable. Tapping builds an https URI from the name string itself and opens it
 * through the platform URI handler. If opening fails, the failure is logged as critical instead of
 * crashing the screen.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import dk.molslinien.R
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.InfoBoxView
import dk.telnerex.ui.views.reusable.clickableText.ClickableTextData

object CommuterOverviewScreenItems {
    // Info box whose Bornholm route name opens that route's website
    internal val bornholmInfoBox: @Composable LazyItemScope.() -> Unit = {
        val uriHandler = LocalUriHandler.current
        val bornholmLink = stringResource(R.string.commuter_additionalInfo_bornholmslinjen)
        InfoBoxView(
            mainText = stringResource(R.string.commuter_additionalInfo, bornholmLink),
            clickableTexts = listOf(
                ClickableTextData(
                    bornholmLink,
                    {
                        try {
                            // The link text doubles as the host, so the resource string must be a
                            // bare domain with no scheme.
                            uriHandler.openUri("https://$bornholmLink")
                        } catch (e: Exception) {
                            // Falls back to the full stack trace when the exception has no
                            // localized message, so the log entry is never empty.
                            Logger.logCritical(CriticalLog(e.localizedMessage ?: e.stackTraceToString()))
                        }
                    },
                    TextDecoration.None,
                    AppColor.brandBlue1
                )
            )
        )
    }
}

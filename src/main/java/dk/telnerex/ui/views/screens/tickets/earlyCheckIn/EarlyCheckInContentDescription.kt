/*
 * Shows the early check-in description in small grey paragraph text. The transportation given at
 * construction picks the walking or the driving string, so a different mode needs a new instance.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.model.config.Transportation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall

internal class EarlyCheckInContentDescription(private val transportation: Transportation) {
    /**
     * The text is read through stringResource on each composition, so it follows the current
     * locale.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Text(
            stringResource(
                if (transportation.isWalking) {
                    // Chosen only when transportation.isWalking is true.
                    R.string.earlyCheckIn_description_walking
                } else {
                    // Any transportation that is not walking gets this driving text.
                    R.string.earlyCheckIn_description_driving
                }
            ),
            color = AppColor.grey1,
            style = paragraphSmall,
        )
    }
}

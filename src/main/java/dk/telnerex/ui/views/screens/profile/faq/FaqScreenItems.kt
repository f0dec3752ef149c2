package dk.telnerex.ui.views.screens.profile.faq

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import androidx.compose.ui.unit.dp

/**
 * A fixed 24dp vertical gap, emitted as an item in a lazy list. belowSubjectsGap draws the same
 * gap.
 */
internal val belowPopularQuestionsGap: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * The same 24dp gap as belowPopularQuestionsGap, kept as a separate item content.
 */
internal val belowSubjectsGap: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}

// Header shown above the list of all FAQ subjects
internal val allSubjectsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.faq_allSubjects),
        color = AppColor.grey1,
        style = sub
    )
    Spacer(modifier = Modifier.height(8.dp))
}

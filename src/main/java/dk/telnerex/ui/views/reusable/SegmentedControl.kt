/*
 * Draws a row of equal-width text segments on a grey track, with the selected segment on white in
 * bold. SegmentedControlStrings keeps its own selection, seeded from initialSelection, and reports
 * taps through onSelectionChanged. SegmentedControlStringRes resolves string resource ids and
 * hands everything else to it unchanged.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes

@Composable
fun SegmentedControlStrings(
    stringList: List<String>,
    initialSelection: Int,
    modifier: Modifier = Modifier,
    onSelectionChanged: (Int) -> Unit,
) {
    // Keyed on initialSelection, so a new value from the caller resets the local choice, while
    // taps change it without waiting for the caller. An initialSelection outside the list's
    // indices leaves no segment highlighted.
    val selected = remember(initialSelection) { mutableIntStateOf(initialSelection) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(AppColor.grey5, themeShapes.medium)
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) splits the width evenly: three segments each get a third of what is left
        // inside the 2 dp padding.
        stringList.forEachIndexed { index, segment ->
            val isSelected = index == selected.intValue
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .clip(themeShapes.medium)
                    .background(if (isSelected) AppColor.white else AppColor.grey5)
                    .clickable(enabled = !isSelected) {
                        // Set before calling back so the highlight moves even if the caller never
                        // passes a new initialSelection; only unselected segments are clickable,
                        // so the callback never repeats the current index.
                        selected.intValue = index
                        onSelectionChanged(index)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = segment,
                    style = if (isSelected) subBold else sub,
                    color = if (isSelected) AppColor.brandBlack1 else AppColor.grey1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Composable
fun SegmentedControlStringRes(
    segments: List<Int>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onSelectionChanged: (Int) -> Unit,
) {
    // selectedIndex only seeds the selection; changing it resets the shown choice through the
    // remember key in SegmentedControlStrings.
    SegmentedControlStrings(
        stringList = segments.map { stringResource(it) },
        initialSelection = selectedIndex,
        modifier = modifier,
        onSelectionChanged = onSelectionChanged,
    )
}

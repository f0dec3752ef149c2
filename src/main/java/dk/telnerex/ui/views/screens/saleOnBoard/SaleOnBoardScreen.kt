package dk.telnerex.ui.views.screens.saleOnBoard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h1Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.HorizontalDivider

/**
 * Each helper emits exactly one lazy-list item, so callers build the screen by calling them in
 * display order.
 */
internal fun LazyListScope.saleOnBoardDividerItem() {
  item {
    HorizontalDivider(Modifier.padding(top = 32.dp, bottom = 24.dp))
  }
}

internal fun LazyListScope.saleOnBoardSpacerItem() {
  item {
    Spacer(modifier = Modifier.height(16.dp))
  }
}

internal fun LazyListScope.saleOnBoardBottomSpacerItem() {
  item {
    Spacer(modifier = Modifier.height(32.dp))
  }
}

// Header with the "jump the queue" texts and the barista illustration.
internal fun LazyListScope.jumpTheQueueHeaderItem() {
  // The whole header is a single item, so the texts and the image scroll and recycle together.
  item {
    Column(
      modifier = Modifier.padding(top = 56.dp, bottom = 42.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = stringResource(R.string.saleOnBoard_jumpTheQueue),
        color = AppColor.white,
        style = h1Bold,
      )
      Text(
        modifier = Modifier.padding(top = 8.dp),
        text = stringResource(R.string.saleOnBoard_jumpTheQueue_subTitle),
        color = AppColor.white,
        style = paragraphSmall,
      )

      // Full width plus centered arrangement keeps the image centered whatever its width.
      Row(
        modifier = Modifier.fillMaxWidth().padding(
          top = 16.dp,
        ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
      ) {
        // A null content description marks the illustration as decorative, so screen readers skip
        // it.
        Image(
          modifier = Modifier.height(80.dp),
          painter = painterResource(R.drawable.icon_sale_on_board_barista),
          contentDescription = null,
        )
      }
    }
  }
}

/*
 * Shows a "ticket valid" banner under a row of logos that slides sideways as the device rolls. A
 * DisposableEffect creates a SensorDataManager and collects its data channel into composable state
 * on a remembered coroutine scope. Each new reading recomposes the logo row with a new horizontal
 * offset. Both the manager and the collecting job are cancelled when the view leaves composition.
 * One parameter switches the banner between padded, fully rounded and edge-to-edge, square-topped
 * forms.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.withAlpha
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HighlightedText
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Composable
fun BarcodeValidityView(validityBannerHorizontalPadded: Boolean = false) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()

  // Stays null until the first reading arrives, and the logo offset falls back to 0.dp meanwhile.
  val sensorData = remember { mutableStateOf<SensorDataManager.SensorData?>(null) }

  // The Unit key creates the manager and collector once per entry into composition, not on every
  // recomposition.
  DisposableEffect(Unit) {
    val sensorManager = SensorDataManager(context)

    // Launched on the composition's scope, so the collection also ends if that scope is cancelled.
    val job = scope.launch {
      sensorManager.data.receiveAsFlow().collect { data ->
        sensorData.value = data
      }
    }

    // Stops the sensor source and its collector together so no updates outlive the view; a roll of
    // 0.4 before disposal would have shifted the row by 0.4 × 25 = 10dp.
    onDispose {
      sensorManager.cancel()
      job.cancel()
    }
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {

    // Row with moving logos, shifted horizontally by the device roll
    Row(
      modifier = Modifier
        .offset(x = (sensorData.value?.roll?.dp ?: 0.dp) * 25)
        .padding(bottom = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.Top
    ) {
      // Sixteen 16dp logos with 16dp gaps make a row wider than many screens, so shifting it keeps
      // logos in view.
      repeat(16) {
        Image(
          painter = painterResource(R.drawable.icon_validity_logo),
          contentDescription = null,
          modifier = Modifier.size(16.dp)
        )
      }
    }

    // Validity banner
    HighlightedText(
      modifier = Modifier
        .padding(horizontal = if (validityBannerHorizontalPadded) 32.dp else 0.dp)
        .fillMaxWidth()
        .height(32.dp),
      textColor = AppColor.tagBlue,
      backgroundColor = AppColor.tagBlue.withAlpha(0.2f),
      containerShape = if (validityBannerHorizontalPadded) {
        themeShapes.medium
      } else {
        // Only the bottom corners stay rounded when the banner spans the full width.
        themeShapes.medium.copy(topStart = CornerSize(0f), topEnd = CornerSize(0f))
      }
    ) {
      Text(
        text = stringResource(R.string.barcode_ticketValid),
        style = subBold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
  }
}

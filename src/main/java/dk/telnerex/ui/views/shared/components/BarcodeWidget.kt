/*
 * Draws a tappable grey card that shows a barcode value as a CODE_128 image with the same value as
 * text under it, an optional description above, a validity view below, and an expand icon in the
 * top-right corner. Any tap on the card passes the same barcode and description to expandBarcode,
 * and the widget keeps no state of its own.
 */
package dk.telnerex.ui.views.shared.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.barcode.BarcodeView
import dk.telnerex.ui.views.reusable.barcode.BarcodeViewType
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.BarcodeValidityView

@Composable
fun BarcodeWidget(barcode: String, barcodeDescription: String?, expandBarcode: (String, String?) -> Unit) {
    // Clip comes before clickable so the press ripple is cut to the rounded shape, and padding
    // comes after background so the grey also fills the 16dp top gap.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .clip(themeShapes.medium)
            .clickable {
                expandBarcode(barcode, barcodeDescription)
            }
            .background(color = AppColor.grey6)
            .padding(top = 16.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null description neither the text nor its 8dp bottom gap is drawn, so the
            // barcode image moves up to the top of the card.
            barcodeDescription?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 16.dp),
                    style = sub
                )
            }
            // The image is drawn at 200x80dp while its modifier also fixes the height at 80dp, and
            // the 16dp horizontal padding keeps it off the card edges.
            BarcodeView(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(80.dp)
                    .padding(horizontal = 16.dp),
                width = 200.dp,
                height = 80.dp,
                type = BarcodeViewType.CODE_128,
                value = barcode
            )
            // Repeats the raw value as readable text 4dp under the image, using the same side
            // padding as the description.
            Text(
                text = barcode,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .padding(horizontal = 16.dp),
                style = sub
            )
            BarcodeValidityView()
        }
        // Placed after the Column inside the Box, so it is drawn on top at TopEnd. Its null
        // contentDescription leaves it out of accessibility, and taps on it reach the card's
        // clickable.
        Icon(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(16.dp)
                .align(Alignment.TopEnd),
            painter = painterResource(id = R.drawable.icon_expand_barcode),
            contentDescription = null,
            tint = AppColor.brandBlack1
        )
    }
}

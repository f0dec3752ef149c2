/*
 * Draws one associated-vehicle row as a segment of a card, with the style giving the row's place
 * in a stacked list so that corners and dividers line up. Callers pass First, Middle, Last or
 * SingleItem for each position. The row uses that value to choose one shape for both shadow and
 * background, and adds a divider above rows that follow another. It shows a car icon, the vehicle
 * name and plate, and a trash icon whose click calls removeVehicleAssociation.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.model.agreement.multiRide.MultiRideAssociatedVehicle
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider

@Composable
fun MultiRideAssociatedVehicleRow(
    associatedVehicle: MultiRideAssociatedVehicle, removeVehicleAssociation: () -> Unit, style: MultiRideAssociatedVehicleRowStyle
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Only Middle and Last get a divider, which separates them from the row above; First and
        // SingleItem have no row above them.
        if (style == MultiRideAssociatedVehicleRowStyle.Middle || style == MultiRideAssociatedVehicleRowStyle.Last) {
            HorizontalDivider()
        }

        // Only the outer corners are rounded, so stacked rows read as one card: First rounds the
        // top, Last rounds the bottom and Middle is square. The when covers every enum value, so
        // adding a style forces a new case here.
        val shape: Shape = when (style) {
            MultiRideAssociatedVehicleRowStyle.First -> RoundedCornerShape(
                topStart = 8.dp, topEnd = 8.dp
            )

            MultiRideAssociatedVehicleRowStyle.Middle -> RectangleShape
            MultiRideAssociatedVehicleRowStyle.Last -> RoundedCornerShape(
                bottomEnd = 8.dp, bottomStart = 8.dp
            )

            // A row standing alone takes the theme's medium shape, so all its corners follow the
            // theme.
            MultiRideAssociatedVehicleRowStyle.SingleItem -> themeShapes.medium
        }

        // The same shape feeds the shadow and the background, so the shadow follows the rounded
        // corners.
        Row(
            Modifier
                .defaultShadow(shape = shape)
                .background(AppColor.white, shape)
                .padding(start = 16.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_car),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColor.grey3
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column the leftover width, which keeps the trash icon
            // pinned to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // maxLines = 1 keeps a long name to one line, so the row height stays steady.
                Text(
                    text = associatedVehicle.name, maxLines = 1, style = paragraph
                )
                Text(
                    text = associatedVehicle.licensePlate,
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = AppColor.grey1,
                    style = sub
                )
            }

            Spacer(modifier = Modifier.width(16.dp))
            // Color.Unspecified draws the drawable in its own colors, with no tint. The 32dp icon
            // is the only click target for removal, and its null contentDescription gives it no
            // spoken label.
            Icon(
                painter = painterResource(id = R.drawable.icon_trash_circle),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = removeVehicleAssociation),
                tint = Color.Unspecified
            )
        }
    }
}

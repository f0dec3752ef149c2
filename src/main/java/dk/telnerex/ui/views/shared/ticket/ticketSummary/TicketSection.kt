/*
 * Renders a summary card for one booked ticket with Jetpack Compose. The card shows a header with
 * the departure date and a colored category badge, then the route with harbor names, times and
 * route icon. Below that come the items travelling on the ticket, an optional cargo section and
 * the ticket price. TicketSection composes the two private helpers: DepartureInfoView lays out the
 * route rows, and InfoView draws one line of optional icon plus text. Each InfoView keeps its own
 * remembered flag, so a failed image download hides only that row's icon.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import dk.molslinien.R
import dk.telnerex.core.image.ImageHelper
import dk.telnerex.extensions.toFormatTime
import dk.telnerex.extensions.toFormatWithFullMonth
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.TicketCategory
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.model.booking.product.ISummaryProduct
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.Price
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.subSmallBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.passengers.PassengersInfoView

/**
 * `product` may be null and is then left out. `transportProducts` is read only on the walking
 * branch. `expandableDetails` is negated before it is passed to CargoInfoView, so true here
 * arrives there as false.
 */
@Composable
@Suppress("LongParameterList")
fun TicketSection(
    departure: IDepartureInfo,
    category: TicketCategory,
    transportation: Transportation,
    passengerInfo: PassengerInfo,
    product: ISummaryProduct?,
    transportProducts: List<ISummaryProduct>,
    showDetails: Boolean,
    ticketPrice: Price,
    cargoInfo: TransportationCargoInfo?,
    expandableDetails: Boolean,
) {
    AnimatedVisibility(
        visible = showDetails, enter = expandVertically(), exit = shrinkVertically(),
    ) {
    }

    // Fills the full width and paints grey6 in the theme's medium shape behind every row stacked
    // below in this order.
    Column(
        modifier =
            Modifier.fillMaxWidth().background(AppColor.grey6, themeShapes.medium),
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the date all width left over after the badge, which pushes the badge
            // to the right edge.
            Text(
                text = departure.date.toFormatWithFullMonth(),
                modifier = Modifier.weight(1f),
                style = sub,
                textAlign = TextAlign.Start,
            )
            // A corner radius of 12dp is half the 24dp height, so the badge's ends are fully
            // rounded.
            Row(
                modifier =
                    Modifier
                        .height(24.dp)
                        .background(AppColor.grey5, RoundedCornerShape(12.dp))
                        .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 10dp dot filled with the category's color, drawn as a circle.
                Box(
                    modifier =
                        Modifier
                            .size(10.dp)
                            .background(category.color, CircleShape),
                )
                Text(
                    text = category.name,
                    modifier = Modifier.padding(start = 4.dp),
                    style = subSmallBold,
                    textAlign = TextAlign.End,
                )
            }
        }

        DepartureInfoView(departure)
        // Only top padding is added here, because the route rows above carry horizontal padding
        // but no bottom spacing.
        HorizontalDivider(modifier = Modifier.padding(top = 12.dp), thickness = 0.5.dp)
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Walking tickets list the passengers, then each transport product with its quantity;
            // for example, quantity 2 with name "Bike" shows "2 Bike". Other tickets show the
            // transportation and, if present, the single product, both without a quantity.
            if (transportation.isWalking) {
                PassengersInfoView(passengerInfo = passengerInfo)
                transportProducts.forEach {
                    InfoView(it.imageUrl, it.name, it.quantity)
                }
            } else {
                InfoView(transportation.imageUrl, transportation.name)
                product?.let {
                    InfoView(it.imageUrl, it.name)
                }
            }
        }
        // The cargo block and its divider appear only when cargoInfo is non-null and totalWeight
        // is non-null and above zero. A weight of exactly 0.0 hides them.
        if (cargoInfo?.totalWeight != null && cargoInfo.totalWeight > 0.0) {
            HorizontalDivider()
            CargoInfoView(cargoInfo, showDetails, !expandableDetails)
        }
        HorizontalDivider()
        // The weighted Spacer pushes the price to the right end. The 8dp start padding keeps a gap
        // between label and price when the label is long.
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.ticketInfo_ticketPrice), style = sub)
            Spacer(Modifier.weight(1f))
            PriceText(price = ticketPrice, style = subBold, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

@Composable
private fun DepartureInfoView(info: IDepartureInfo) {
    // Both harbor names get weight 1f, so each takes half the row. Long names are cut to one line
    // with an ellipsis instead of wrapping.
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = info.departureHarborName,
            modifier = Modifier.weight(1f),
            style = sub,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = info.arrivalHarborName,
            modifier = Modifier.weight(1f),
            style = sub,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
    // The arrows and route icon keep their own width, and the two weighted times split the rest
    // equally. This keeps the icon group centered.
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = info.departureTime.toFormatTime(),
            modifier = Modifier.weight(1f),
            style = paragraphBold,
        )

        Image(painter = painterResource(R.drawable.icon_forward_arrows_three), contentDescription = null)

        // The route type supplies the icon resource. The 12dp on each side separates it from the
        // arrows.
        Image(
            painter = painterResource(info.routeType.icon()),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        Image(painter = painterResource(R.drawable.icon_forward_arrows_three), contentDescription = null)

        Text(
            text = info.arrivalTime.toFormatTime(),
            modifier = Modifier.weight(1f),
            style = paragraphBold,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Draws the icon only when ImageHelper yields a URL and no load error has happened yet; otherwise
 * the text stands alone.
 */
@Composable
private fun InfoView(
    imageUrl: String?,
    title: String,
    quantity: Int? = null,
) {
    Row(verticalAlignment = Alignment.Top) {
        // Remembered per InfoView. Once onError sets it to true, it stays true, so the image is
        // not retried and the recomposition drops the Image.
        val imageLoadFailed = remember { mutableStateOf(false) }
        // The 16dp height requested from the helper matches the height the Image is drawn at.
        val url = ImageHelper.buildImageUrl(imageUrl, height = 16.dp)
        if (url != null && !imageLoadFailed.value) {
            Image(
                painter =
                    rememberAsyncImagePainter(
                        model = url,
                        onError = {
                            imageLoadFailed.value = true
                        },
                    ),
                contentDescription = null,
                modifier = Modifier.height(16.dp).padding(end = 8.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppColor.grey3),
            )
        }
        // With a null quantity only the title shows, and the text is kept to one line with an
        // ellipsis.
        Text(
            text = if (quantity != null) "$quantity $title" else title,
            modifier = Modifier.padding(bottom = 2.dp),
            style = sub,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

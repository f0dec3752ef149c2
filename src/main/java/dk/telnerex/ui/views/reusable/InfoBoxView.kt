/*
 * Draws a grey rounded info box with a tinted icon at the start, followed by a text slot. Both
 * public InfoBoxView overloads hand their content to the private Base as a composable lambda, so
 * they share the same background, icon and spacing. They differ only in whether the slot shows
 * plain Text or ClickableText. The slimPaddings flag changes the corner shape and the inner
 * padding together.
 */
package dk.telnerex.ui.views.reusable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.clickableText.ClickableText
import dk.telnerex.ui.views.reusable.clickableText.ClickableTextData

@Composable
private fun Base(
	modifier: Modifier = Modifier,
	@DrawableRes icon: Int,
	slimPaddings: Boolean = false,
	textView: @Composable () -> Unit
) {
	// With slimPaddings true the box uses the small shape and 6.dp padding, otherwise the medium
	// shape and 16.dp. The background is applied before the padding, so the grey fill also covers
	// the padded area.
	Row(
		modifier = modifier
			.background(
				color = AppColor.grey5,
				shape = if (slimPaddings) themeShapes.small else themeShapes.medium
			)
			.padding(if (slimPaddings) 6.dp else 16.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		// A null contentDescription marks the icon as decorative, so accessibility services read
		// only the text beside it.
		Icon(
			painter = painterResource(icon),
			contentDescription = null,
			modifier = Modifier.height(16.dp),
			tint = AppColor.grey3
		)
		Spacer(Modifier.width(8.dp))

		textView()
	}
}

@Composable
fun InfoBoxView(
	modifier: Modifier = Modifier,
	@DrawableRes icon: Int = R.drawable.icon_alert_warning,
	text: String,
	slimPaddings: Boolean = false
) {
	Base(modifier, icon, slimPaddings) {
		Text(
			text = text,
			style = sub
		)
	}
}

/**
 * This overload builds the same box, but its slot passes mainText and clickableTexts to
 * ClickableText instead of showing plain text.
 */
@Composable
fun InfoBoxView(
	modifier: Modifier = Modifier,
	@DrawableRes icon: Int = R.drawable.icon_alert_warning,
	slimPaddings: Boolean = false,
	mainText: String,
	clickableTexts: List<ClickableTextData>
) {
	Base(modifier, icon, slimPaddings) {
		ClickableText(
			mainText = mainText,
			style = sub,
			clickableTexts = clickableTexts
		)
	}
}

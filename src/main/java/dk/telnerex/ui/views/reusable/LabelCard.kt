/*
 * Renders a white, clickable card with a one-line grey header above an animated one-line value and
 * an optional trailing icon. A null value shows an empty line with a skeleton placeholder. A
 * changed value cross-fades and slides into place. The icon comes from a drawable resource or is
 * loaded from a URL. A failed URL load sets the shared iconError state, and the next recomposition
 * drops the icon.
 */
package dk.telnerex.ui.views.reusable

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.reusable.modifiers.skeleton

/**
 * Clicks are enabled only when onClick is non-null, and the border is chained in through then only
 * when showBorder is true.
 */
@Composable
fun LabelCard(header: String, text: String?, modifier: Modifier = Modifier, shape: Shape = MaterialTheme.shapes.medium, iconUrl: String? = null, @DrawableRes icon: Int? = null, showBorder: Boolean = false, borderColor: Color = AppColor.brandBlack1, borderThickness: Dp = 1.dp, onClick: (() -> Unit)? = null) {
  Row(
    modifier
      .background(AppColor.white, shape)
      .clip(shape)
      .then(
        if (showBorder)
          Modifier.border(borderThickness, borderColor, shape = shape)
        else
          Modifier
      )
      .clickable(enabled = onClick != null) { onClick?.invoke() },
    Arrangement.Start, Alignment.Top
  ) {

    // Remembered without a key, so after a failed load the flag stays true across recompositions,
    // including when iconUrl changes.
    val iconError = remember { mutableStateOf(false) }
    Column(Modifier
      .weight(1f)
      .padding(horizontal = 16.dp, vertical = 8.dp),
      Arrangement.Top, Alignment.Start) {
        // softWrap false with maxLines 1 keeps the header on one line and cuts long text with an
        // ellipsis.
        Text(header, color = AppColor.grey1, style = subSmall, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
      // Vertical slide distance for the text change animation
      val yOffsetPx = 4.dpToPx().toInt()
      // The old text fades and slides out over 0–200 ms. The new text waits 200 ms and then enters
      // over 200–400 ms, so the two never overlap. Both move yOffsetPx below the resting position.
      // The skeleton check reads the current text rather than targetText.
      AnimatedContent(
        targetState = text,
        transitionSpec = {
          fadeIn(tween(200, 200, EaseOut))
            .plus(slideInVertically(tween(200, 200, EaseOut)) { yOffsetPx })
            .togetherWith(fadeOut(tween(200, 0, EaseOut))
              .plus(slideOutVertically(tween(200, 0, EaseOut)) { yOffsetPx }))
        }) { targetText ->
          Text(targetText ?: "", Modifier
            .fillMaxWidth()
            .padding(
              top = 2.dp
            )
            .skeleton(text == null), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = paragraph
          )
      }
    }

    // Example: iconUrl set, icon null, load fails → iconError becomes true → this condition is
    // false → no Image.
    if ((iconUrl != null && !iconError.value) || icon != null) {
      // A drawable resource takes precedence, and iconUrl is then ignored.
      val painter = if (icon != null) painterResource(icon) else {
        rememberAsyncImagePainter(model = iconUrl, onError = {
          iconError.value = true
        })
      }
      // Both sources get a grey3 tint and a 24dp height, with no content description.
      Image(
        painter = painter,
        null,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 24.dp, bottom = 16.dp).height(24.dp),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(AppColor.grey3)
      )
    }
  }

}

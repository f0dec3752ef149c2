package dk.telnerex.core.image

import android.net.Uri
import androidx.compose.ui.unit.Dp
import dk.telnerex.extensions.dpToPx
import kotlin.math.roundToInt

object ImageHelper {
    /**
     * Asks the image server for the size the image is drawn at, in pixels: width and height go
     * into the query. A null or blank url gives null.
     */
    fun buildImageUrl(url: String?, width: Dp? = null, height: Dp? = null): String? {
        if (url.isNullOrBlank()) return null
        val builder = Uri.parse(url).buildUpon()
        width?.let { builder.appendQueryParameter("width", it.dpToPx().roundToInt().toString()) }
        height?.let { builder.appendQueryParameter("height", it.dpToPx().roundToInt().toString()) }
        return builder.build().toString()
    }
}

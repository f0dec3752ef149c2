/*
 * Renders a barcode for a string as an image, generating the bitmap off the main thread and
 * showing a loading indicator until it exists. The dp size is converted to pixels, and a
 * LaunchedEffect keyed on value, width and height asks the BarcodeViewType to build the bitmap on
 * Dispatchers.Default. The result goes into remembered state, which triggers recomposition, and
 * any generation failure is logged as critical and leaves that state null.
 */
package dk.telnerex.ui.views.reusable.barcode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.views.reusable.LoadingComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun BarcodeView(
    modifier: Modifier = Modifier,
    showProgress: Boolean = true,
    resolutionFactor: Int = 1,
    width: Dp,
    height: Dp,
    type: BarcodeViewType,
    value: String,
) {
    // A zero width draws nothing and skips generation entirely, while a zero height is not checked
    // here.
    if (width == 0.dp) return
    val state = remember { mutableStateOf<ImageBitmap?>(null) }
    val widthPixels = width.dpToPx()
    val heightPixels = height.dpToPx()
    LaunchedEffect(value, width, height) {
        launch {
            val bitmap = withContext(Dispatchers.Default) {
                try {
                    // Pixel size is multiplied by resolutionFactor and truncated, so a 100.5 px
                    // width at factor 2 requests a 201 px bitmap.
                    type.getImageBitmap(
                        (widthPixels * resolutionFactor).toInt(),
                        (heightPixels * resolutionFactor).toInt(),
                        value
                    )
                } catch (e: Exception) {
                    Logger.logCritical(CriticalLog("Invalid Barcode Format: ${e.message}"))
                    // A null result keeps the loading indicator in place of an image when
                    // showProgress is true.
                    null
                }
            }
            // The state is not cleared when the keys change, so the previous bitmap stays visible
            // until the new one replaces it.
            state.value = bitmap
        }
    }

    Box(
        modifier,
        contentAlignment = Alignment.TopStart

    ) {
        state.value?.let {
            Image(
                painter = BitmapPainter(it),
                contentDescription = value,
                modifier = Modifier.fillMaxSize()
            )
        }
        if(state.value == null && showProgress) {
            LoadingComponent(
                isLoading = true
            ) {}
        }
    }
}

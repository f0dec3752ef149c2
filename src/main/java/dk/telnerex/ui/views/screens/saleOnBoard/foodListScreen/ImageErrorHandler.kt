/*
 * Coil error callback that sets a shared flag to true. It never sets the flag back to false.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.runtime.MutableState

import coil.compose.AsyncImagePainter

internal class ImageErrorHandler(
    private val imageLoadingFailed: MutableState<Boolean>,
) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(error: AsyncImagePainter.State.Error) {
        imageLoadingFailed.value = true
    }
}

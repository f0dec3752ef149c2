/*
 * Layout callback that passes each measured height of the text field, in pixels, to
 * updateTextFieldHeight together with the shared state holder.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class TextFieldHeightListener(
    private val textFieldHeight: MutableState<Int?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        updateTextFieldHeight(
            textFieldHeight,
            coordinates.size.height,
        )
    }
}

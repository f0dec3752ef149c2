/*
 * Groups raw text on screen without changing the stored value; the offset mapping keeps cursor and
 * selection in step between the two.
 */
package dk.telnerex.ui.views.reusable.input.transformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a space after every groupSize characters: "12345678" with 4 reads "1234 5678".
 */
class AddSpacesVisualTransformation(private val groupSize: Int = 4) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val spaced = text.text.chunked(groupSize).joinToString(" ")
        val offsetMapping = object : OffsetMapping {
            // Each full group before the cursor adds one space: with groupSize 4, offset 4 stays 4
            // and offset 5 becomes 6.
            override fun originalToTransformed(offset: Int): Int =
                offset + (if (offset > 0) (offset - 1) / groupSize else 0)

            // Drops one space per groupSize + 1 shown characters: shown offset 5 maps to 4 and 6
            // to 5, then it is clamped to the raw length.
            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / (groupSize + 1)).coerceIn(0, text.length)
        }
        return TransformedText(AnnotatedString(spaced), offsetMapping)
    }
}

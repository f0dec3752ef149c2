/*
 * Turns a string into a black-on-white barcode bitmap with ZXing, one enum constant per supported
 * format; CODE_128 is the only constant.
 */
package dk.telnerex.ui.views.reusable.barcode

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

enum class BarcodeViewType(private val format: BarcodeFormat) {
    CODE_128(BarcodeFormat.CODE_128);

    /**
     * Black bars on white, width by height pixels. Throws when the value can't be encoded.
     */
    fun getImageBitmap(width: Int, height: Int, value: String): ImageBitmap {
        // Later steps read the matrix's own width and height rather than the requested ones.
        val matrix = MultiFormatWriter().encode(value, format, width, height)
        val pixels = IntArray(matrix.width * matrix.height) {
            // Index it is read row by row: with matrix width 200, index 450 is column 50, row 2.
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
}

/*
 * Static helper that writes a caller-chosen preferred color space into a given
 * BitmapFactory.Options instance.
 */
package graphics.bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/// [android.graphics.BitmapFactory.Options]
public abstract class BitmapOptionsHelper {

	public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
		// Assigns the field directly, so a null options argument throws NullPointerException.
		options.inPreferredColorSpace = inPreferredColorSpace;
	}

}

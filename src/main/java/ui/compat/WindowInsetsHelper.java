/*
 * Static factory that returns a new, empty WindowInsets.Builder on each call.
 */
package ui.compat;

import android.view.WindowInsets;

/// [android.view.WindowInsets.Builder]
public abstract class WindowInsetsHelper {

	public static WindowInsets.Builder newBuilder() {
		return new WindowInsets.Builder();
	}
	
}

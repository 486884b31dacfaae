/*
 * Reads the current configuration and display metrics as static lookups with no state, to tell
 * whether the screen is in landscape and how wide the display is when held in portrait.
 */
package com.mivorio.dev672710.app760339;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DisplayUtils {
	private DisplayUtils() {
	}

	/**
	 * Columns are adjusted in landscape, where the grid is wider than the portrait width it was
	 * planned for.
	 */
	public static boolean shouldAdjustColumns(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The display's width in portrait: its shorter side, in pixels.
	 */
	public static int getDisplayWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The minimum gives the same answer in either orientation: a 1920 by 1080 pixel display
		// returns 1080 both ways.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}

/*
 * Uses the application's package manager to check whether any activity answers the attach-data
 * image intent or the set-wallpaper intent, and can launch the set-wallpaper intent. Both checks
 * go through isHandled.
 */
package com.mivorio.dev672710.app760339;

import android.app.Activity;
import android.content.Intent;

/**
 * The platform's wallpaper picker, for when no app takes the "set as" chooser.
 */
public final class WallpaperFallback {
	private WallpaperFallback() {
	}

	/**
	 * Whether some app takes ACTION_ATTACH_DATA for images.
	 */
	public static boolean isAttachDataSupported() {
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * Whether some app takes ACTION_SET_WALLPAPER.
	 */
	public static boolean isAvailable() {
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void open(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean isHandled(Intent intent) {
		// True when at least one activity resolves; this needs the application instance to have
		// been stored first.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}

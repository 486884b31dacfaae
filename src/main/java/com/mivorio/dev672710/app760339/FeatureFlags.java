/*
 * Static helpers for two features. One asks the platform's WallpaperManager whether a wallpaper
 * can be set. The other builds a sharing chooser whose text is share_app_text filled with the app
 * name and the package name.
 */
package com.mivorio.dev672710.app760339;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
	private FeatureFlags() {
	}

	/**
	 * True when the device does not support or allow setting a wallpaper.
	 */
	public static boolean isWallpaperDisabled() {
		// Reads the application instance, not a caller's context, so it must not run before the
		// application's onCreate has stored that instance.
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
	}

	/**
	 * A chooser that shares the app's name and store link.
	 */
	public static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
				context.getString(R.string.app_name), context.getPackageName()));
		// The chooser's title is share_using, which AppStartTest reads back from EXTRA_TITLE.
		return Intent.createChooser(intent, context.getString(R.string.share_using));
	}
}

/*
 * Static helpers used by the base activity: one turns the Up item into a back press, the other
 * reads the theme declared for the calling activity.
 */
package com.mivorio.dev672710.app760339;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MenuItem;

public final class OptionsMenuHandler {
	private OptionsMenuHandler() {
	}

	/**
	 * Up closes the screen; any other item is left to the caller.
	 */
	public static boolean handleItem(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.onBackPressed();
			return true;
		}
		return false;
	}

	/**
	 * The screen's theme as the manifest gives it (its own, else the application's).
	 */
	public static int getThemeId(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) context;
		try {
			return context.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			// Reached when the package manager cannot find the activity's component; the
			// application's theme is used instead.
			return context.getApplicationInfo().theme;
		}
	}
}

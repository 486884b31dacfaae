/*
 * A single static pass-through to Activity.startActivity, so every screen launch goes through one
 * call.
 */
package com.mivorio.dev672710.app760339;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class Navigator {
	private Navigator() {
	}

	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}

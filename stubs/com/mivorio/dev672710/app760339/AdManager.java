/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever served, so the ad layout
 * is hidden.
 */
package com.mivorio.dev672710.app760339;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
	private AdManager() {
	}

	public static void loadAd(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}

	public static void refresh() {
	}
}

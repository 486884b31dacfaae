/*
 * Base activity for the app's screens. onCreate applies the theme read from the manifest before
 * the superclass builds the window. Subclasses then call setUpActivity to inflate their layout,
 * set the title and turn Up on or off. Menu selections go to OptionsMenuHandler first, so the Up
 * item becomes a back press on every screen.
 */
package com.mivorio.dev672710.app760339;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme, inflates its layout, sets its title and
 * shows Up when the screen asks for it.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setTheme has to come before super.onCreate so the theme is in place when the window and
		// action bar are made.
		setTheme(getThemeId());
		super.onCreate(savedInstanceState);
	}

	protected void setUpActivity() {
		inflateLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		// A theme without an action bar leaves this null, and the Up setting is skipped.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(showsBackButton());
		}
	}

	protected int getThemeId() {
		return OptionsMenuHandler.getThemeId(this);
	}

	public void reloadAdLayout() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return OptionsMenuHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
	}

	protected abstract boolean useAdBanner();

	public abstract String[] getActivityClassNames();

	protected abstract String getActivityTitle();

	protected abstract void inflateLayout();

	protected abstract boolean showsBackButton();

	protected abstract String getScreenName();

	/**
	 * Reads a screen's setting value: "none" switches the feature off.
	 */
	public static class ActivityHelper {
		public boolean isEnabled(Activity activity, String setting) {
			// Null and the literal "none" both mean off; every other value means on.
			return setting != null && !"none".equals(setting);
		}
	}
}

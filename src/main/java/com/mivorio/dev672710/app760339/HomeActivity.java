/*
 * Sets up the dashboard base class as the launcher screen. It is marked as home, turns content ads
 * on and the banner off, shows no Up button, takes the app name as its title and lists the screens
 * named in activity_000_classes.
 */
package com.mivorio.dev672710.app760339;

/**
 * The launcher: the home dashboard listing the app's sections.
 */
public class HomeActivity extends DashboardActivity {

	@Override
	protected boolean isHomeScreen() {
		return true;
	}

	@Override
	protected boolean isContentAdEnabled() {
		return true;
	}

	@Override
	protected boolean useAdBanner() {
		return false;
	}

	@Override
	public String[] getActivityClassNames() {
		// Each entry becomes one grid section; AppStartTest expects exactly one.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected boolean showsBackButton() {
		return false;
	}

	@Override
	protected String getScreenName() {
		return "Home";
	}
}

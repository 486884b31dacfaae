/*
 * Base screen for dashboard activities. On creation a home screen hides the up arrow, while any
 * other screen finds its own position by matching its full class name against the names from
 * getActivityClassNames. It then loads a content ad when the subclass enables it and refreshes
 * ads. The options menu inflates the dashboard menu and adds a share action that launches the
 * share intent. Other menu items go to OptionsMenuHandler first.
 */
package com.mivorio.dev672710.app760339;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	private ImageView backgroundImage;
	int currentIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The home screen is the root of the dashboard, so no up navigation is offered there.
		if (isHomeScreen()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
		} else if (currentIndex == -1) {
			String[] activityNames = getActivityClassNames();
			String name = getClass().getName();
			// Find this activity's index among the dashboard's activities
			String prefix = getPackageName() + ".";
			// Names are relative to the package: with package "a.b" and names {"X", "Y"}, class
			// "a.b.Y" gives currentIndex 1. If nothing matches, currentIndex stays -1.
			for (int i = 0, count = activityNames.length; i < count; i++) {
				if (name.equals(prefix + activityNames[i])) {
					currentIndex = i;
					break;
				}
			}
		}

		if (isContentAdEnabled()) {
			AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
		}
		// Runs whether or not a content ad was loaded above.
		AdManager.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the image and background drawables so the view no longer holds references to them
		// after the activity is destroyed.
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// Added in code after inflation, so the share action is present whatever the menu resource
		// holds, and it always shows in the action bar.
		MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (share != null) {
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			startActivity(FeatureFlags.createShareIntent(this));
			return true;
		}
		// OptionsMenuHandler gets the first chance; the superclass is asked only when the handler
		// returns false.
		return (OptionsMenuHandler.handleItem(this, item) || super.onOptionsItemSelected(item));
	}

	abstract protected boolean isHomeScreen();

	abstract protected boolean isContentAdEnabled();

}

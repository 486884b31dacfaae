/*
 * Tests the launcher under Robolectric. The first test creates HomeActivity, lays its grid out by
 * hand so cells exist, prints and checks the title and the single section, then taps it and
 * inspects the recorded start. The second clicks the share menu item and unwraps the chooser to
 * check the send intent and its text.
 */
package com.mivorio.dev672710.app760339;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the launcher activity, prints what the home screen shows, and opens its section.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void homeScreenListsSectionsAndOpensThem() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler);
        // Measuring and then laying out with fixed 1080 by 1920 bounds gives the recycler a size,
        // so it creates child views that getChildAt can return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        TextView section = (TextView) grid.getChildAt(0);
        System.out.println("Home screen: " + home.getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  section: " + ((TextView) grid.getChildAt(i)).getText());
        }
        assertEquals("Photo Gallery", home.getTitle().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        // The cell's text comes from the manifest label lookup, so it must equal the section
        // screen's title string.
        assertEquals(home.getString(R.string.Gallery177620_activity_title), section.getText().toString());
        assertTrue(grid.getLayoutManager() instanceof ColumnGridLayoutManager);

        section.performClick();
        // Robolectric records started intents instead of launching them; the next one recorded is
        // the tap's.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery177620.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareActionOffersTheAppWithItsStoreLink() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // share_app_text filled with the app name and package name must produce exactly this text.
        assertEquals("Photo Gallery: https://play.google.com/store/apps/details?id=com.mivorio.dev672710.app760339",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Drives the Photo Index, Gallery177620, under Robolectric; setup starts it with image loads
 * running inline and idles the looper so every cell shows its thumbnail. Tests cover the grid and
 * its thumbnail cache, a tap opening the viewer, and the long-press share and wallpaper items. The
 * wallpaper tests check numbered copies in the public pictures folder, the MediaStore lookup, the
 * permission request and its rationale dialog, and setting the wallpaper directly. Two helpers are
 * static so the viewer and provider tests can reuse them.
 */
package com.mivorio.dev672710.app760339;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Gallery177620Test {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Gallery177620 activity;
    private RecyclerView grid;

    @Before
    public void openPhotoIndex() {
        // Must run before the activity starts, since binding the grid already starts the thumbnail
        // loads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(Gallery177620.class);
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Delivers the loads' posted results so thumbnails are set before any test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the view, as the platform builds its context menu, and picks the item of group. */
    static MenuItem longPressAndPick(Activity activity, View pressed, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Builds the menu as a long press would: the view calls its context menu creator, which
        // registerForContextMenu made the activity, and the creator adds the items.
        pressed.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by group because their ids carry the pressed position, as the
            // instance helper below asserts.
            if (menu.getItem(i).getGroupId() == group) {
                activity.onContextItemSelected(menu.getItem(i));
                return menu.getItem(i);
            }
        }
        // Fails the test when the pressed view offered no item in that group.
        throw new AssertionError("no context menu item of group " + group);
    }

    /** Makes the MediaStore lookup by file path find the row mediaId. */
    static RoboCursor indexAs(Activity activity, int mediaId) {
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns._ID));
        row.setResults(new Object[][] {{mediaId}});
        // The shadow resolver returns this one-row cursor for queries on the external images URI.
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return row;
    }

    private void longPressAndPick(int position, int group) {
        // The picked item's id must equal the pressed adapter position, which is how the menu
        // knows which photo it refers to.
        assertEquals(position, longPressAndPick(activity, grid.getChildAt(position), group).getItemId());
    }

    private File wallpaperFolder() {
        // Copies land here; tests check files in it and, after a denial, that it was never made.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dark Wallpaper");
    }

    private Intent attachDataChooser() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    @Test
    public void gridShowsOneSquareThumbnailPerPhoto() {
        // Three photos, and all three cells fit, so each one has a child view.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        ImageView thumbnail = (ImageView) grid.getChildAt(2).findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // Equal layout width and height keep each thumbnail square.
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
    }

    @Test
    public void secondBindShowsTheCachedThumbnailAtOnce() {
        ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail);
        // A fresh holder bound to position 0 must reuse the cached drawable instance instead of
        // decoding again.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 0);
        ImageView second = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        assertSame(first.getDrawable(), second.getDrawable());
        // A null tag, which PhotoViewerFragment also leaves on a cache hit, means no pending
        // ImageLoadTask's path check can match this view.
        assertNull(second.getTag());
    }

    @Test
    public void tapOpensThePhotoViewerAtThatPosition() {
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery177620_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
        // FLAG_ACTIVITY_CLEAR_TOP must be set, so a viewer already in the task is brought back
        // with the activities above it closed.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void shareSendsTheProviderUriOfThePressedPhoto() {
        // Position 2 with group 3, the share item; the stream must be the provider URI of
        // ember.jpg.
        longPressAndPick(2, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.mivorio.dev672710.app760339.provider.FileAssetProvider/"
                + "Gallery177620/gallery_760339_672710_177620/ember.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersSetAsThenNumbersTheNextCopy() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Group 1 on position 1 copies the photo as wallpaper.jpg and offers it to set-as apps by
        // URI.
        longPressAndPick(1, 1);
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        assertTrue(copy.exists());
        assertNotNull(attachDataChooser().getData());

        // A second copy must not overwrite the first: the next name adds 1, giving wallpaper1.jpg.
        longPressAndPick(1, 1);
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
        assertNotNull(attachDataChooser());
    }

    @Test
    public void wallpaperOffersAnIndexedCopysRowAndClosesTheLookup() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        RoboCursor row = indexAs(activity, 7);
        // With the copy indexed as row 7, the offered data is the images content URI ending in 7.
        longPressAndPick(1, 1);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attachDataChooser().getData());
        assertTrue(row.getCloseWasCalled());
    }

    @Test
    public void withoutPermissionItIsRequestedAndADenialSetsNothing() {
        // Without the grant, the request goes out with code 2 and nothing is copied yet.
        longPressAndPick(0, 1);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // A denial must start nothing and leave the folder uncreated.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(wallpaperFolder().exists());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // A later grant with the same code completes the pending action, and the chooser appears.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(attachDataChooser());
    }

    @Test
    public void rationaleDialogRequestsOnOkOnly() {
        // Makes the activity show its rationale dialog before it asks for the permission.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        longPressAndPick(0, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through a handler, so the looper is idled before
        // checking whether a request went out.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        longPressAndPick(0, 1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming a second rationale dialog must request the permission with code 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppThePhotoIsSetDirectlyAndTheChangeToastsOnce() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Makes starting an intent that no activity resolves fail, as on a device with no set-as
        // app; the photo then has to reach WallpaperManager directly.
        shadowOf(activity.getApplication()).checkActivities(true);
        longPressAndPick(0, 1);
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts must produce exactly one success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}

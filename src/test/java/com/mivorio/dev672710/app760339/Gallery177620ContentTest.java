/*
 * Drives the photo viewer activity, Gallery177620_Content, under Robolectric. Each test opens it
 * at a position passed as an intent extra and reaches pages through the fragments the pager
 * adapter keeps. Tests check titles and captions, and the caption toggle on live pages, on pages
 * made later and across recreation. They also cover share and set-as-wallpaper from the menu and
 * from a long press, the storage permission flow, Up, and the theme. Image loads run inline, and
 * the main looper is idled so posted results arrive before any assertion.
 */
package com.mivorio.dev672710.app760339;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Gallery177620ContentTest {
    /**
     * The permission the wallpaper actions check; tests either grant it up front or deliver it
     * through onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<Gallery177620_Content> controller;
    private Gallery177620_Content activity;

    @Before
    public void allowImageLoads() {
        // Runs AsyncTask background work on the calling thread, so ImageLoadTask decodes
        // synchronously; its onPostExecute still goes through the main looper, which the tests
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the viewer as the Photo Index does, at the given photo. */
    private void openAt(int position) {
        // index_position is the extra the Photo Index sets on a tap, as Gallery177620Test checks.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("index_position", position);
        controller = Robolectric.buildActivity(Gallery177620_Content.class, intent).setup();
        activity = controller.get();
        // Idling delivers the posted image results and pending pager work before pages are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        Fragment fragment = activity.pagerAdapter.pageReferences.get(position).get();
        return fragment.getView();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.caption).getVisibility();
    }

    private Uri sharedStream() {
        // Takes the next recorded start, checks by its title that it is the share chooser, and
        // returns the stream URI of the send intent inside.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private void longPressAndPick(int group) {
        // Presses the photo of the page now shown, which the fragment registered for the
        // activity's context menu.
        Gallery177620Test.longPressAndPick(activity, page(activity.pager.getCurrentItem()).findViewById(R.id.photo), group);
    }

    private Uri assertAttachDataChooserStarted() {
        // Checks that the recorded start is the set-as chooser wrapping ACTION_ATTACH_DATA with
        // data, and returns that data URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
        return attach.getData();
    }

    @Test
    public void pagesShowEachPhotoWithTitleAndCaptionFromTheIndexPosition() {
        openAt(1);
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(1);
        assertEquals("Forest", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A dark green forest.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // A drawable is already present because the inline executor loaded it during setup.
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());

        // Without the extra the viewer starts at position 0.
        controller = Robolectric.buildActivity(Gallery177620_Content.class).setup();
        assertEquals(0, controller.get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleReachesEveryLivePageAndPagesMadeLater() {
        openAt(0);
        // At item 0 the pager keeps pages 0 and 1 alive, its default of one page off screen, so
        // both are live when the toggle is clicked.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(0));
        assertEquals(View.GONE, captionVisibility(1));

        // Page 2 is made only after the toggle, so its hidden caption shows that the state also
        // reaches pages created later.
        activity.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(2));

        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(1));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        openAt(1);
        shadowOf(activity).clickMenuItem(R.id.captions);
        // recreate rebuilds the activity from saved state; the restored page fragments keep their
        // arguments, where setCaptionVisible writes the flag.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity.pager.getCurrentItem()));
    }

    @Test
    public void shareActionAndLongPressShareSendTheCurrentPhoto() {
        Uri expected = Uri.parse("content://com.mivorio.dev672710.app760339.provider.FileAssetProvider/"
                + "Gallery177620/gallery_760339_672710_177620/ember.jpg");
        // Position 2 is ember.jpg; both share paths must produce the provider URI above.
        openAt(2);
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(expected, sharedStream());

        longPressAndPick(3);
        assertEquals(expected, sharedStream());
    }

    @Test
    public void setAsWallpaperFromMenuAndLongPress() {
        openAt(0);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertAttachDataChooserStarted();

        // Group 1 is the wallpaper item of the photo's context menu.
        longPressAndPick(1);
        assertAttachDataChooserStarted();
    }

    @Test
    public void wallpaperOffersAnIndexedCopysRowAndClosesTheLookup() {
        openAt(0);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Makes the MediaStore lookup return a row with id 7, as if the wallpaper copy were
        // already indexed.
        RoboCursor row = Gallery177620Test.indexAs(activity, 7);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), assertAttachDataChooserStarted());
        assertTrue(row.getCloseWasCalled());
    }

    @Test
    public void grantArrivingAfterTheRequestSetsTheWallpaper() {
        openAt(0);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Without the grant, the action requests the permission with code 2, the code passed back
        // to the result callback below.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Calls the result callback directly, as the platform would after the user agrees; the
        // pending action must then finish.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertAttachDataChooserStarted();
    }

    @Test
    public void upClosesTheViewer() {
        openAt(0);
        // android.R.id.home is the Up item, which OptionsMenuHandler.handleItem turns into
        // onBackPressed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeIsTheManifestThemePinned() {
        openAt(0);
        // callGetThemeResId returns the theme resource the activity was given, which must be this
        // style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) shadowOf(activity).callGetThemeResId());
    }
}

/*
 * Exercises the content provider that serves asset photos the way a receiving app would, through
 * the application's ContentResolver. One test uses the URI the Photo Index put in its share
 * intent; the other uses a hand-made URI for an asset that does not exist. Every successful read
 * is compared byte for byte with the asset opened straight from AssetManager, so type, row
 * metadata, plain open and typed open are all checked against one reference.
 */
package com.mivorio.dev672710.app760339;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads the shared photos as a share target does, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Base URI for the Gallery177620 photo folder under the provider's authority; appending a file
     * name gives the URI of one photo.
     */
    private static final String PHOTOS = "content://com.mivorio.dev672710.app760339.provider.FileAssetProvider/"
            + "Gallery177620/gallery_760339_672710_177620/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes it, so callers can
     * pass streams they do not keep.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void shareTargetReadsThePhotoThatThePhotoIndexShared() throws IOException {
        Gallery177620 index = Robolectric.setupActivity(Gallery177620.class);
        // Long-presses the second cell and picks group 3, the share item, which records a chooser
        // wrapping the send intent.
        Gallery177620Test.longPressAndPick(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1), 3);
        Intent share = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);

        // Position 1 of the index is forest.jpg; its raw bytes are the reference for every read
        // below.
        byte[] asset = readAll(index.getAssets().open("Gallery177620/gallery_760339_672710_177620/forest.jpg"));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            // The query must return a row with the OpenableColumns display name and size that
            // receivers use; the size must equal the asset's length.
            assertTrue(row.moveToFirst());
            assertEquals("forest.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(asset, readAll(file.createInputStream()));
        }
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(asset, readAll(file.createInputStream()));
        }
    }

    @Test
    public void missingAssetNamesItsUriAndHasNoSize() {
        Uri missing = Uri.parse(PHOTOS + "missing.jpg");
        // Opening a missing asset must throw FileNotFoundException whose message is
        // unable_to_open_file filled with the URI.
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // With no file there is no size, so the SIZE column is absent, while the name still
            // comes from the URI's last segment.
            assertFalse(row.getColumnIndex(OpenableColumns.SIZE) >= 0);
            assertEquals("missing.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}

/*
 * Exposes files bundled in the app's assets through content URIs, using the URI path without its
 * leading slash as the asset name. query answers with a single row holding the display name, an
 * optional size, a fixed image/jpeg type and the last path segment as data. Both open methods
 * return asset file descriptors from the AssetManager captured in onCreate. Insert, update, delete
 * and openFile do nothing and return null or zero.
 */
package com.mivorio.dev672710.app760339;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Every later read goes through this AssetManager, so it must be set before any query or
        // open call.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long length;

        // For example, a path of "/img/a.jpg" becomes the asset name "img/a.jpg".
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                // The descriptor is opened only to learn the asset's length and is closed straight
                // away.
                AssetFileDescriptor descriptor = assetManager.openFd(fileName);

                if (descriptor != null) {
                    length = descriptor.getLength();

                    try {
                        //close it again now
                        descriptor.close();
                    } catch (IOException e) {
                        //do nothing
                    }
                } else {
                    // set the file length to zero when it isn't known
                    length = 0;
                }
            } catch (IOException e) {
                // A missing or unreadable asset does not fail the query; it is reported as having
                // an unknown length.
                length = 0;
            }
        } else {
            // set the file length to zero when it isn't known
            length = 0;
        }

        // build the columns using the assets length when it is known
        String[] columns;

        // A length of zero removes the size column entirely, so an empty asset looks the same as
        // one of unknown length, and callers must check that the column exists.
        if (length == 0) {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        // build the row using the assets length when it is known
        MatrixCursor cursor = new MatrixCursor(columns);

        if (length == 0) {
            // The order of the values must match the order of the column array chosen above.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                // The caller receives this descriptor and is responsible for closing it.
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        } else {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are ignored; this opens the asset the same way openAssetFile
        // does.
        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        } else {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    private static String unableToOpenMessage(Uri uri) {
        // Builds the error text from an application string resource, with the URI filled into the
        // message.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as image/jpeg, whatever the asset actually contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Loads one asset image for one ImageView. doInBackground opens and decodes the asset, wraps it in
 * a drawable and stores it in the shared ImageLoader cache under the asset path. onPostExecute
 * then sets the drawable only if the view's tag still equals that path. Callers must tag the view
 * before starting the task. A view whose tag has changed or been cleared in the meantime is left
 * alone.
 */
package com.mivorio.dev672710.app760339;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, caches it, and shows it if the view still waits for
 * that file.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String assetPath;
	private final Resources resources;

	public ImageLoadTask(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
		// The Resources are captured here on the calling thread so the background step needs only
		// them and the path.
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		try (InputStream in = resources.getAssets().open(assetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode; nothing is cached and the view
			// is left as it is.
			if (bitmap == null) {
				return null;
			}
			BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
			ImageLoader.getInstance(imageView.getContext()).put(assetPath, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable != null && assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}

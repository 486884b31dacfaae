/*
 * Holds one process-wide LruCache of decoded asset drawables. The loading tasks fill it and the
 * views read it. getBitmap returns a hit at once; on a miss it starts the caller's ImageLoadTask,
 * which later puts the result under the same path.
 */
package com.mivorio.dev672710.app760339;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Caches the drawables decoded from the photo assets, keyed by asset path.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader() {
		// An eighth of the heap, counted in kilobytes
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// Counted in kilobytes to match the limit. A 1000 by 1000 ARGB_8888 bitmap is
				// 4,000,000 bytes, which counts as 3906.
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or null after starting the task that loads it.
	 */
	public BitmapDrawable getBitmap(String assetPath, ImageLoadTask task) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached == null) {
			// An AsyncTask can be executed only once, so each call needs a fresh task; on a hit
			// the task is simply never started.
			task.execute();
		}
		return cached;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}

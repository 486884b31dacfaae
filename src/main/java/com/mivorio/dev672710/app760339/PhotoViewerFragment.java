/*
 * One page of the pager. newInstance packs the photo's path, title, caption and caption flag into
 * the arguments and hands over the shared ImageLoader. onCreateView tags the ImageView with the
 * path, then either shows a cached drawable at once or leaves the started ImageLoadTask to fill it
 * later. The caption flag lives only in the arguments, so setCaptionVisible changes apply again
 * whenever the view is rebuilt. captionView is null while no view exists, and showCaption then
 * does nothing.
 */
package com.mivorio.dev672710.app760339;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_VISIBLE = "captionVisible";

	private ImageLoader imageLoader;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean captionVisible, ImageLoader imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		// A plain field, not an argument, so it is lost when the system recreates the fragment;
		// onCreateView then falls back to the singleton.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		Bundle args = getArguments();
		String path = args.getString(PATH);

		ImageView photo = view.findViewById(R.id.photo);
		// Long-pressing the photo opens the activity's context menu
		getActivity().registerForContextMenu(photo);
		// The tag is set before getBitmap may start the task, so the task's onPostExecute finds
		// its own path on the view.
		photo.setTag(path);
		if (imageLoader == null) {
			// a page restored by the pager after recreation
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		BitmapDrawable cached = imageLoader.getBitmap(path, new ImageLoadTask(photo, path));
		if (cached != null) {
			photo.setImageDrawable(cached);
			// Clearing the tag on a hit means no task for this path can replace the drawable
			// later, since ImageLoadTask compares the path with the tag.
			photo.setTag(null);
		}

		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(args.getString(CAPTION));
		showCaption();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view reference, so calls made while no view exists only update the arguments.
		captionView = null;
	}

	/**
	 * Shows or hides the caption; the state is kept for the page's view when it is made again.
	 */
	public void setCaptionVisible(boolean visible, boolean reload) {
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		showCaption();
	}

	private void showCaption() {
		if (captionView != null) {
			captionView.setVisibility(getArguments().getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
		}
	}
}

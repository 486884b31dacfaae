/*
 * Shows a grid of photo thumbnails read from packaged assets and lets the user open, share or set
 * a photo as wallpaper. onCreate sizes square cells from the display and passes them to
 * GalleryAdapter. Its PhotoViewHolder sends taps to onPhotoSelected and builds a context menu
 * whose item ids carry the adapter position. onContextItemSelected dispatches on the menu group:
 * wallpaper goes through a storage-permission check, which may resume in
 * onRequestPermissionsResult, before applyWallpaper, and share sends an ACTION_SEND chooser.
 * applyWallpaper either streams the asset into WallpaperManager or copies it out through
 * prepareWallpaperUri and offers an attach-data chooser; wallpaperPending links the stream path to
 * the receiver that shows the success toast.
 */
package com.mivorio.dev672710.app760339;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery177620 extends MivorioActivity implements OnPhotoClickListener {

    protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * Set to 2 just before a wallpaper permission request; onRequestPermissionsResult acts only on
     * code 2 and passes every other code to the superclass.
     */
    int permissionRequestCode;


	/**
	 * -1 means the theme has not been looked up yet; onCreate fills it before setUpActivity runs.
	 */
	int themeId = -1;

	/**
	 * Both flags are static and fixed once, when the class loads: wallpaperEnabled comes from
	 * FeatureFlags and shareEnabled is always true here. They decide which context menu items
	 * exist and whether the wallpaper and share actions do anything.
	 */
	private static boolean wallpaperEnabled;
	private static boolean shareEnabled;
	
	static {
		wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
		shareEnabled = true;
	}

	/**
	 * One helper is shared by every instance of this activity.
	 */
	private static ActivityHelper helper = new ActivityHelper();

	@Override
	protected final boolean useAdBanner() {
		return helper.isEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery177620_activity_title);
	}

	@Override
	protected final void inflateLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

	/**
	 * Shows the success toast only while wallpaperPending is set, so wallpaper changes made
	 * elsewhere stay silent. Clearing the flag gives one toast per change made here.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * columnWidth and spanCount stay 0 until onCreate computes them. layoutType 1 selects the grid
     * and 0 a single-column list; nothing shown changes it from 1.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    @Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		if (themeId == -1) {
			themeId = OptionsMenuHandler.getThemeId(this);
		}
		
		setUpActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            final WindowManager windowManager =
                    (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();

            // Aims for cells about a third of the shorter side. For example, on 1000x1800:
            // min(333, 600) = 333, and 1000 / 333 = 3.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            // The double division finds a remainder that the integer division dropped. For
            // example, 3 < 1000 / 333.0 ≈ 3.003, so spanCount becomes 4; on 1080x1920 it is 3 <
            // 3.0, so spanCount stays 3.
            if (spanCount < (double)display.getWidth() / columnWidth) {
                spanCount++;
            }
            // Spreads the width over the final column count, for example 1000 / 4 = 250 and 1080 /
            // 3 = 360. The thumbnails then fill the row, leaving at most spanCount - 1 pixels
            // over.
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // Passed to SpacingDecoration, which is added only in grid mode.
            final float spacing = 4.0F;

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the cell width for square thumbnails, and gets this activity as the
            // listener that PhotoViewHolder calls on a tap.
            adapter = new GalleryAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);

        }
        // The content ad is loaded once the layout exists; reloadAdLayout repeats this same call.
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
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
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}

	@Override
	public final void reloadAdLayout() {
		super.reloadAdLayout();
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean res = false;
		// The item id is the adapter position set in onCreateContextMenu. NO_POSITION means the
		// holder had no position when the menu was built, so the item goes to the superclass.
		final int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// The request code and position are stored first, because the permission
					// answer can arrive later in onRequestPermissionsResult, which reads both.
					permissionRequestCode = 2;
					pendingPosition = position;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When a rationale is due, a dialog explains the request first. Both
						// buttons share one listener, and only the positive button goes on to ask
						// for the permission.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							// we have to tell user why do we need the permission
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialogInterface, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery177620.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									}
								}
							};

							AlertDialog permissionDialog = new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create();

							permissionDialog.show();
						} else {
							ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					} else {
						applyWallpaper(pendingPosition);
					}
				}
				// The wallpaper item counts as handled even when the feature is off.
				res = true;
				break;
			// onCreateContextMenu never adds group 2 items, so this case only consumes the
			// selection.
			case 2:
				res = true;
				break;
			case 3:
				if (shareEnabled) {
					Intent chooser = null;
					if (shareEnabled) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						// The stream is a content URI made from the provider authority plus the
						// asset path. An empty path leaves chooser null, and nothing is started.
						intent.setType("image/jpeg");
						final String path = getPhotoPath(position);
						if (!"".equals(path)) {
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app760339.provider.FileAssetProvider/"
										+ path));
							chooser = Intent.createChooser(intent,
								getString(R.string.share_using));
						}
					}
					if (chooser != null) {
						startActivity(chooser);
					}
				}
				res = true;
				break;
			default:
				res = super.onContextItemSelected(item);
			}
		} else {
			res = super.onContextItemSelected(item);
		}
		return res;
	}

	/**
	 * Set just before WallpaperManager.setStream and cleared on failure, so WallpaperReceiver
	 * toasts only for wallpapers this activity set.
	 */
	private boolean wallpaperPending = false;
	private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // A denial, or an empty result array, does nothing; the user gets no message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(pendingPosition);
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private String getPhotoPath(int index) {

		// Reads the full-size file list on every call. An empty entry returns "", and every caller
		// checks for it before using the path. This array and the adapter's thumbnail array are
		// read with the same position.
		final String[] photoFiles = getResources().getStringArray(R.array.Gallery177620_photo_files);

		String photoFileName = "";
		if (!"".equals(photoFiles[index])) {
			photoFileName = "Gallery177620/gallery_760339_672710_177620/" + photoFiles[index];
		}
		
		return photoFileName;
	}

	@SuppressWarnings("deprecation")
	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {
			// Before Gingerbread, and when WallpaperFallback lacks attach-data support, the asset
			// is streamed straight into WallpaperManager; otherwise a chooser is offered.
			boolean legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachDataSupported();
			if (legacy) {
				final String photoFile = getPhotoPath(position);
				if (!"".equals(photoFile)) {
					try {
						// The flag is raised before setStream, so the broadcast that follows finds
						// it; an IOException lowers it again and shows the failure toast.
						wallpaperPending = true;
						final InputStream is = getResources().getAssets().open(photoFile);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
					} catch (final IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (wallpaperEnabled) {
					final String photoFile = getPhotoPath(position);
					if (!"".equals(photoFile)) {
						final Uri photoUri = prepareWallpaperUri(position, wallpaperEnabled);
						final File photoPath = new File(photoUri.getPath());
						final String photoFullPath = photoPath.getAbsolutePath();
						// Looks for an existing MediaStore row whose DATA column equals the file
						// path. If one exists, its _ID builds the content URI; otherwise a new row
						// is inserted, but only if the file exists.
						final Cursor cursor = getContentResolver()
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										new String[] { MediaStore.Images.ImageColumns._ID },
										MediaStore.Images.ImageColumns.DATA + "=? ",
										new String[] { photoFullPath }, null);
						Uri imageUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							final int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							imageUri =
									Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            String.valueOf(id));
						} else if (photoPath.exists()) {
							final ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, photoFullPath);
							imageUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (imageUri != null) {
							// ACTION_ATTACH_DATA with a content URI and read/write grants lets the
							// user pick any installed "set as" handler from the chooser.
							final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							
							final Intent chooser = Intent.createChooser(intent,
									getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								if (WallpaperFallback.isAvailable()) {
									WallpaperFallback.open(this);
								} else {
									try {
										if (!"".equals(photoFile)) {
											try {
												wallpaperPending = true;
												final InputStream is = getResources().getAssets()
																			.open(photoFile);
												WallpaperManager.getInstance(this).setStream(is);
												is.close();
											} catch (final IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private static String uniqueFileName(final String the_path, final String filename,
			final String ext) {
		String full_name = filename + ext;
		File f = new File(the_path, full_name);
		int count = 0;
		while (f.exists()) {
			++count;
			full_name = filename + count + ext;
			f = new File(the_path, full_name);
		}
		return "file://" + the_path + File.separator + full_name;
	}

	/**
	 * Copies in 8192-byte chunks until read returns -1. Any IOException is printed and rethrown,
	 * so the caller sees copy and close failures alike. Closing out also flushes the buffered tail
	 * to disk.
	 */
	private static void copyAsset(final AssetFileDescriptor asset_file, final File file)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(asset_file.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
        } finally {
            try
            {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
                throw closeError;
            }
		}
	}

    private Uri prepareWallpaperUri(int position,
                                    boolean forWallpaper) {

        String photoFile = getPhotoPath(position);
        if (!"".equals(photoFile)) {

            final Uri photo = Uri.parse(photoFile);
            if (photo != null) {
                String photoName = photo.getLastPathSegment();
                String photoExt =
                        photoName.substring(photoName.lastIndexOf("."));
                if (forWallpaper) {
                    if (photoName == null ||
                            "".equals(photoName)) {
                        photoName = "wallpaper";
                        photoExt = ".jpg";
                    } else {
                        photoExt =
                                photoName.substring(photoName
                                        .lastIndexOf("."));
                        photoName = "wallpaper";
                    }
                } else if (photoName == null ||
                        "".equals(photoName)) {
                    photoName = "image";
                    photoExt = ".jpg";
                }
                File photoFolder;
                // From Froyo the platform gives the public Pictures directory; older builds make
                // the same path by hand under the external storage root. Both use the same
                // subfolder name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoFolder =
                            new File(
                                    Environment
                                            .getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES),
                                    File.separator +
                                            "Dark Wallpaper");
                } else {
                    photoFolder =
                            new File(Environment
                                    .getExternalStorageDirectory() +
                                    File.separator + "Pictures" +
                                    File.separator +
                                    "Dark Wallpaper");
                }
                // The folder is created if missing, so uniqueFileName and the copy have a
                // directory to write into.
                if (!photoFolder.exists()) {
                    photoFolder.mkdirs();
                }
                Uri outputUri = null;
                String outputPath =
                        photoFolder.getAbsolutePath();
                if (outputPath != null) {
                    outputPath =
                            uniqueFileName(outputPath, photoName,
                                    photoExt);
                }
                if (outputPath != null) {
                    outputUri = Uri.parse(outputPath);
                }
                File outputFile = null;
                if (outputUri != null) {
                    outputFile = new File(outputUri.getPath());
                }

                if (outputFile != null) {
                    try {
                        final AssetFileDescriptor fd =
                                getResources().getAssets().openFd(photoFile);
                        copyAsset(fd, outputFile);
                        final Intent intent =
                                new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        outputUri);
                        // The scan broadcast adds the new file to MediaStore, which is where
                        // applyWallpaper looks for it afterwards.
                        sendBroadcast(intent);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // A failed copy deletes the partial file and shows a toast, but the URI is
                        // still returned to the caller.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }

                return outputUri;
            }

        }
        return null;
    }

    @Override
    public final void onPhotoSelected(final int position) {
        // Opens the detail activity, found by class name, with the tapped position as
        // "index_position". CLEAR_TOP reuses an instance already on the back stack. If the class
        // can't be loaded, the tap does nothing.
        Class<?> activityClass;
        try {
            activityClass = Class.forName("com.mivorio.dev672710.app760339.Gallery177620_Content");

            final Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // -- add index position param
            intent.putExtra("index_position", position);

            Navigator.startActivity(this, intent);

        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected final boolean showsBackButton() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Binds one square thumbnail per entry in the index file array, using the ImageLoader instance
     * obtained for the context.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;

        int photoListResId = R.array.Gallery177620_photo_index_files;
        private int columnWidth;
        private OnPhotoClickListener clickListener;
        Resources resources;
        String[] photoFiles;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v, columnWidth, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder)viewHolder;
            if (vh != null && vh.thumbnail != null) {
                final String photoFileName = photoFiles[position];
                final String thumbFileName = "Gallery177620/gallery_760339_672710_177620/" + photoFileName;

                ImageLoadTask task = new ImageLoadTask(vh.thumbnail, thumbFileName);
                // The view is tagged with its path before the cache lookup. A cached bitmap is
                // shown at once and the tag is cleared; otherwise the tag stays, together with the
                // task handed to getBitmap.
                vh.thumbnail.setTag(thumbFileName);

                BitmapDrawable cached =
                        imageLoader.getBitmap(thumbFileName, task);

                if (cached != null) {
                    vh.thumbnail.setImageDrawable(cached);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        public GalleryAdapter(Context context, int columnWidth, OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(photoListResId);

            this.columnWidth = columnWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // The count comes from the thumbnail array alone, so every position the grid shows is
            // also used to index the full-size array.
            return photoFiles.length;
        }

        /**
         * Sizes each thumbnail to columnWidth x columnWidth. The context menu listener is attached
         * only when wallpaper or share is enabled, so with both off a long press shows no menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnCreateContextMenuListener, View.OnClickListener {
            ImageView thumbnail = null;
            private OnPhotoClickListener listener;

            public PhotoViewHolder(View itemView, int columnWidth, OnPhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override
            public final void onClick(final View v) {
                if (listener != null) {
                    // The position is read at tap time rather than bind time, so it follows items
                    // that moved after binding.
                    final int position = this.getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v,
                    final ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position and the group picks the action, 1 for
                // wallpaper and 3 for share. onContextItemSelected decodes exactly these values.
                final int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}

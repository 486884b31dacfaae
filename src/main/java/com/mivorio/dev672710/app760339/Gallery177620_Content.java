/*
 * Shows a swipeable gallery of photos bundled as app assets, with one pager page per entry in a
 * string-array resource of file names and parallel arrays of titles and captions. The activity
 * owns a caption on/off flag. It pushes that flag into page fragments as they scroll into view or
 * when the menu toggles it, and saves it across recreation. Sharing builds a send intent that
 * points at a content-provider path for the asset. Setting a wallpaper first checks
 * external-storage write permission, then either streams the asset straight into the wallpaper
 * manager or copies it to the public pictures folder and offers an attach-data chooser. A
 * wallpaper-changed receiver, registered in onCreate and unregistered in onDestroy, shows a
 * success toast only while a direct write from this screen is pending.
 */
package com.mivorio.dev672710.app760339;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery177620_Content
    extends MivorioActivity
    implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so one helper is shared by every instance of this activity; here it only decides
     * whether the ad banner is used.
     */
    private static ActivityHelper activityHelper = new ActivityHelper();
    PhotoPagerAdapter	pagerAdapter;
    PhotoViewPager		pager;
    int                 pendingIndex = -1;

    @Override
    protected final boolean useAdBanner()
    {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final int getThemeId()
    {
        // Maps each of the two unpinned detail themes to its pinned counterpart, so this screen is
        // shown pinned; any other theme id passes through unchanged.
        int themeId = super.getThemeId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeId;
    }

    @Override
    public final String[] getActivityClassNames()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName()
    {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery177620_activity_title);
    }
    
    @Override
    protected final boolean showsBackButton()
    {
        return true;
    }

    @Override
    protected final void inflateLayout()
    {
        setContentView(R.layout.photo_main);
    }
    
    // Feature settings
    private boolean		useIntentIndex = true;
    /**
     * When false, both the options-menu and context-menu wallpaper entries are left out, and
     * setPhotoAsWallpaper does nothing.
     */
    private boolean		wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean		shareEnabled = true;
    private boolean		captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true just before a direct WallpaperManager write and cleared on IOException or by the
     * receiver, so the success toast appears only for writes started here.
     */
    private boolean wallpaperPending = false;
    
    /**
     * Field initializers run in declaration order, so captionsEnabled is already true here and
     * captions start visible unless saved state says otherwise.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Stays null until onCreate; getItem hands it to every page fragment, so the adapter must not
     * build pages before it is set.
     */
    private ImageLoader imageLoader = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setUpActivity();
        
        if (savedInstanceState != null) {
	        // A restored value wins over the default; if the key is absent, captions default to
	        // shown.
	        captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionState = captionsEnabled;
        }

        // Fetched before the adapter is created because getItem passes it into each new fragment.
        imageLoader = ImageLoader.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts a 16dp gap between pages to pixels; for example, at a display density of 2.0
        // this gives 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // The starting page comes from the "index_position" extra; a missing extra or -1 keeps the
        // pager on page 0, and false jumps there without animation.
        if (useIntentIndex) {
            Bundle b = getIntent().getExtras();
            int startIndex = -1;
            if (b != null) {
                startIndex = b.getInt("index_position", -1);
            }
            if (startIndex != -1) {
                pager.setCurrentItem(startIndex, false);
            }
        }
        
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }
    
    @Override
    public void onDestroy()
    {
	    super.onDestroy();
	    // Pairs with the registration in onCreate; skipping it would leak the receiver when the
	    // activity is destroyed.
	    unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public final void reloadAdLayout()
    {
        super.reloadAdLayout();
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Returns a chooser wrapping an ACTION_SEND intent for the page's JPEG, or null when sharing
     * is off or the page has no usable photo path; the stream URI is the provider authority
     * followed by the asset path from getPhotoPath.
     */
    private Intent createShareIntent(int page)
    {
    	if (shareEnabled) {        	
        	Intent sendIntent = null;
    		if (shareEnabled) {
    	    	sendIntent = new Intent();
    			sendIntent.setAction(Intent.ACTION_SEND);
    			sendIntent.setType("image/jpeg");
    			String photoPath = getPhotoPath(page);
    			// An empty path means the index was out of range or its entry was blank, so no
    			// intent is offered.
    			if (!"".equals(photoPath)) {
    				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app760339.provider.FileAssetProvider/" + photoPath));
    			} else {
    				sendIntent = null;
    			}
    		}
    		
            if (sendIntent != null) {
                return Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return null;
    }
    
    /**
     * Returns the asset path under the gallery folder, or an empty string for an index below 0, at
     * or past the array length, or with a blank entry; callers test for "" rather than null.
     */
    private String getPhotoPath(int page)
    {
    	String[] photoPaths = getResources().getStringArray(R.array.Gallery177620_photo_files);
		if ((page >= 0) && (page < photoPaths.length) && (!"".equals(photoPaths[page]))) {
			return "Gallery177620/gallery_760339_672710_177620/" + photoPaths[page];
		} else {
			return "";
		}
    }
    
    /**
     * instantiateItem returns the existing fragment for a position or builds one through getItem,
     * so this can create a page that is not yet on screen; indexes outside 0..count-1 are ignored.
     */
    private void updateFragment(int index, boolean showCaption, boolean wallpaperReload)
    {
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, wallpaperReload);
            }
        }        
    }
    
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // During a drag, position is the page on the left and position + 1 is the page coming in,
        // so both get the current caption state; on the last page position + 1 equals the count
        // and is skipped by updateFragment.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
   	}

    @Override
    public final void onPageScrollStateChanged(int state)
    {
   	}

    @Override
    public final void onPageSelected(int position)
    {
		pager.e = null;
        // Reapplies the caption state to the page that has just become current.
        updateFragment(position, captionState, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
		    if (!captionsEnabled) {
		        // Items are removed after inflation, so the menu XML holds every option and the
		        // feature flags trim it.
		        menu.removeItem(R.id.captions);
		    }
		    if (!wallpaperEnabled) {
		        menu.removeItem(R.id.set_as_wallpaper);
		    }
		}
        if (shareEnabled) {
	        // The share action is added in code rather than in the menu resource and is always
	        // shown in the action bar with its icon.
	        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
	        if (item != null) {
	            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	            item.setIcon(R.drawable.ic_share_black_24dp);
	        }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions:
                // The new state is applied to the current page first, with true as the second
                // flag; all other pages get false.
                captionState = !captionState;
                // Update visible fragment
                int selectedIndex = pager.getCurrentItem();
                updateFragment(selectedIndex, captionState, true);
                // Update other fragments so that they'll show captions properly if you jump to them later
		        int pageCount = pagerAdapter.getCount();
		        // Only pages whose fragments are still reachable through their weak references are
		        // updated; pages already destroyed are rebuilt later by getItem using the current
		        // captionState.
		        for (int i = 0; i < pageCount; i++) {
		            Fragment pageFragment = null;
		            WeakReference<Fragment> fragRef = pagerAdapter.pageReferences.get(i);
		            if (fragRef != null) {
		                pageFragment = fragRef.get();
		            }
		            PhotoViewerFragment fragment = (PhotoViewerFragment) pageFragment;
                    if ((i != selectedIndex) && (fragment != null)) {
                    	fragment.setCaptionVisible(captionState, false);
                    }
                }
                break;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case R.id.set_as_wallpaper:
                // The wallpaper action always goes through the permission check, which sets the
                // wallpaper right away when permission is already held.
                requestWallpaperPermission();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
	/**
	 * Holds the request code for the storage permission; it is always set to 2, which
	 * onRequestPermissionsResult matches.
	 */
	private int		permissionRequestCode;
    private void requestWallpaperPermission()
    {
        permissionRequestCode = 2;  // Request code checked in onRequestPermissionsResult
		// When WRITE_EXTERNAL_STORAGE is already granted, the current page is set as wallpaper
		// with no prompt.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// When the system suggests a rationale, a dialog explains the request first; only the
			// positive button asks for the permission, and cancel does nothing.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				final String    message = getString(R.string.file_save_permission_request);
				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery177620_Content.this,
										new String[] {
												android.Manifest.permission.WRITE_EXTERNAL_STORAGE
										}, permissionRequestCode);
								break;
							default:
								break;
						}
					}
				};
				AlertDialog.Builder dlb = new AlertDialog.Builder(this);
				dlb.setMessage(message).setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener).create().show();
			} else {
				ActivityCompat.requestPermissions(this, new String[] {
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, permissionRequestCode);
			}
		} else {
			setPhotoAsWallpaper(pager.getCurrentItem());
		}
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case 2:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial, so nothing happens.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setPhotoAsWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                // Codes other than 2 belong to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
     }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Entries are told apart by group id (1 for wallpaper, 3 for share) because every item id
        // is 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result;
        int page = pager.getCurrentItem();
        if (page != -1) {
	        switch (item.getGroupId()) {
	            case 1: // Set as wallpaper
	                if (wallpaperEnabled) {
	                    requestWallpaperPermission();
	                }
	                break;
	            // Group 2 is consumed with no action.
	            case 2:
	                break;
	            case 3: // Share
	    	        if (shareEnabled) {
	    	            Intent shareIntent = createShareIntent(page);
	    	            if (shareIntent != null) {
	    	                startActivity(shareIntent);
	    	            }
	    	        }
	                break;
	            default:
	                // Unknown groups return the superclass result directly and skip the result =
	                // true below.
	                return super.onContextItemSelected(item);
	        }
	        result = true;
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }
    
    private void setPhotoAsWallpaper(int photoIndex)
    {
        if (wallpaperEnabled) {
	        // On releases before Gingerbread without attach-data support, the asset is streamed
	        // straight into WallpaperManager. Pending is set before the write so the
	        // wallpaper-changed broadcast that follows triggers the success toast.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachDataSupported()) {
	        	String photoPath = getPhotoPath(photoIndex);
	        	if (!"".equals(photoPath)) {
	                try {
	                	wallpaperPending = true;
	                	InputStream  inputStream = getResources().getAssets().open(photoPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(inputStream);
						inputStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
	        	}
	        	// Returns here so the copy-and-chooser path below never runs for the direct write.
	        	return;
	        }
	        if (wallpaperEnabled) {
	        	String photoPath = getPhotoPath(photoIndex);
	        	if (!"".equals(photoPath)) {
		            Uri photoUri = copyPhotoToGallery(photoIndex, wallpaperEnabled);
		            File photoFile = new File(photoUri.getPath());
		            Uri imageUri = null;
		            String imagePath = photoFile.getAbsolutePath();
		            
		            /* Look up the copied image's MediaStore URI by its file path, inserting it
		             * into the MediaStore if it is missing, so it can be passed with ATTACH_DATA.
		             */
					Cursor c = getContentResolver().query(
		                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
		                            MediaStore.Images.ImageColumns._ID
		                    }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {
		                        imagePath
		                    }, null);
		            
		            // An existing row gives a content URI built from its _ID; for example, id 42
		            // becomes the external images URI with "/42" appended. With no row, a new one
		            // is inserted for the file if it exists on disk.
		            if (c != null && c.moveToFirst()) {			        
		                int         mediaId = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
		                imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
		            } else if (photoFile.exists()) {
		                ContentValues   values = new ContentValues();
		                values.put(MediaStore.Images.Media.DATA, imagePath);
		
		                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		            }
		            // The cursor is closed on both branches, including when it returned no rows.
		            if (c != null) {
		            	c.close();
		            }
		            // With no media-store URI, neither a chooser nor the fallback is tried.
		            if (imageUri != null) {
			            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			            intent.setDataAndType(imageUri, "image/*");
			            intent.putExtra("mimeType", "image/*");
			            // Grants the chosen app read and write access to the content URI.
			            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			
			            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			            // NEW_TASK is added to the chooser intent.
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            try {
			                startActivity(intent);
			            } catch (ActivityNotFoundException activityNotFound) {
			            	// When no app handles the chooser, a fallback is opened if one exists;
			            	// otherwise the asset is written directly to the wallpaper manager, as
			            	// in the old-release path.
			            	if (WallpaperFallback.isAvailable()) {
			            		WallpaperFallback.open(this);
			            	} else {
			            		// Set the wallpaper directly
			            		try {
			            			if (!"".equals(photoPath)) {
						                try {
						                	wallpaperPending = true;
						                	InputStream  inputStream = getResources().getAssets().open(photoPath);
											WallpaperManager wm = WallpaperManager.getInstance(this);
											wm.setStream(inputStream);
											inputStream.close();
										} catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
			            			}
			            		} catch (NullPointerException ignored) {
			            		}
			            	}
			            }
		            }
		        }
	        }
        }
    }

    private final class WallpaperSetReceiver extends BroadcastReceiver
    {    	
        @Override
        public final void onReceive(Context context, Intent intent)
        {
        	// The toast appears only when this activity started the change; wallpaper changes made
        	// elsewhere are ignored.
        	if (Gallery177620_Content.this.wallpaperPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		Gallery177620_Content.this.wallpaperPending = false;
        	}
        }
    }
        
    private Uri copyPhotoToGallery(int photoIndex, boolean wallpaper)
    {
        Uri photoUri = null;
		String photoPath = getPhotoPath(photoIndex);
		if (!"".equals(photoPath)) {
	        File photoFile = null;
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                String fileName = assetFileName;
                // lastIndexOf includes the dot, so "photo.jpg" gives ".jpg".
                String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                if (wallpaper) {
                	if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = "wallpaper";
                        fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                	} else {
	                    fileName = "wallpaper";
	                    fileExtension = ".jpg";
                	}
                } else {
                	if (assetFileName == null || "".equals(assetFileName)) {
	                    fileName = "image";
	                    fileExtension = ".jpg";
                   	}                	
                }

                File outputFolder;
                // From Froyo on, the system's public Pictures directory is used; earlier releases
                // build the same kind of path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dark Wallpaper");
                } else {
                    outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dark Wallpaper");
                }

                // The folder is created, with any missing parents, before a unique name is chosen
                // in it.
                if (!outputFolder.exists()) {
                	outputFolder.mkdirs();
                }
                                
                String filePathStr = buildUniqueFilePath(outputFolder.getAbsolutePath(), fileName, fileExtension);
                if (filePathStr != null) {
                	Uri fileUri = Uri.parse(filePathStr);
                	if (fileUri != null) {
                		photoUri = fileUri;
                		photoFile = new File(fileUri.getPath());
                	}
                }
            	if (photoFile != null) {
	                try {
	                	AssetFileDescriptor fileDesc = getResources().getAssets().openFd(photoPath);
	                    copyAssetToFile(fileDesc, photoFile);
	                    // The media-scanner broadcast asks the system to index the new file so it
	                    // appears in gallery apps and the media store.
	                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
	                    sendBroadcast(mediaScanIntent);
	                } catch (IOException e) {
	                    e.printStackTrace();
	                    // On a failed copy, the partial file is removed and the user sees the
	                    // wallpaper failure message, but the URI is still returned.
	                    photoFile.delete();
	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                }
                }
            }
		}
		return photoUri;
    }
    
    private static String buildUniqueFilePath(String basePath, String baseName, String extension)
    {
        String fileName = baseName + extension;
        
        File file = new File(basePath, fileName);
        int i = 0;
        while (file.exists()) {
                fileName = baseName + ++i + extension;
            file = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }
    
    /**
     * Streams the asset into the output file in 8 KB chunks until read returns -1. Errors are
     * printed and rethrown to the caller, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read back.
            savedInstanceState.putBoolean("CaptionState", captionState);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            // Uses the same key and the same default of true as onCreate, and is read before the
            // superclass restore runs.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    /**
     * Inner class rather than static, so it reads the activity's resources, captionState and
     * imageLoader directly. Pages are destroyed and rebuilt as the user swipes, keeping only
     * nearby fragments alive.
     */
    public final class PhotoPagerAdapter
    extends FragmentStatePagerAdapter
    {

    /**
     * Maps a page position to a weak reference to its fragment, so the caption loop can reach live
     * pages without keeping destroyed ones in memory. It is filled in instantiateItem and cleared
     * in destroyItem.
     */
    Map<Integer, WeakReference<Fragment>> pageReferences = new HashMap<Integer, WeakReference<Fragment>>();
    
    public PhotoPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    @Override
    public final int getCount() 
    {
                // The count is read from the resource array on each call, so it always matches the
                // file list used by getItem and getPhotoPath.
                String[] photoPaths = getResources().getStringArray(R.array.Gallery177620_photo_files);
        return photoPaths.length;
    }
    
    @Override
    public final Fragment getItem(int pos) 
    {
        Resources res = getResources();
        Fragment fragment = null;
        if (res != null) {
        	String[] photoFiles = res.getStringArray(R.array.Gallery177620_photo_files);
        	String[] photoTitles = res.getStringArray(R.array.Gallery177620_photo_titles);
        	String[] photoCaptions = res.getStringArray(R.array.Gallery177620_photo_captions);
            if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
            	// The three arrays are read in parallel by position. The fragment is built with
            	// the current captionState, so a page rebuilt after a toggle already matches it.
            	fragment = PhotoViewerFragment.newInstance("Gallery177620/gallery_760339_672710_177620/" + photoFiles[pos], photoTitles[pos], photoCaptions[pos], captionState, imageLoader);
            }
        }
    	return fragment;
    }
    
    @Override
    public final void destroyItem(ViewGroup group, int position, Object object)
    {
        super.destroyItem(group, position, object);
        WeakReference<Fragment> fragRef = pageReferences.get(position);
        if (fragRef != null) {
            // Clears the reference but keeps the map entry, so a later get() returns null and the
            // caption loop skips that page.
            fragRef.clear();
        }
    }
    
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
    // The superclass returns the fragment already attached for this position or creates one
    // through getItem; the cast expects a PhotoViewerFragment.
    Object ret = super.instantiateItem(container, position);
    if (ret != null) {
        PhotoViewerFragment f = (PhotoViewerFragment)ret;
        WeakReference<Fragment> fragRef = pageReferences.get(position);
        if (fragRef != null) {
            fragRef.clear();
        }
        // Any earlier reference for the position is cleared and replaced, so the map always points
        // at the fragment now shown there.
        pageReferences.put(position, new WeakReference<Fragment>(f));
    }
    return ret;
}
}
}

/*
 * A ViewPager that adds only the constructor taking an AttributeSet, which layout inflation calls
 * when it builds the pager from XML.
 */
package com.mivorio.dev672710.app760339;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager, declared in photo_main.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * Cleared by the viewer when a page is selected.
	 */
	Object e;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * A one-method callback that hands its implementer an int position.
 */
package com.mivorio.dev672710.app760339;

public interface OnPhotoClickListener {
	void onPhotoSelected(int position);
}

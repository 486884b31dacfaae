/*
 * Stand-in for the ad service's settings, which is not rebuilt here: only the placement the app
 * names.
 */
package com.mivorio.dev672710.app760339;

public final class AdSettings {
	private AdSettings() {
	}

	public enum Placement {
		CONTENT
	}
}

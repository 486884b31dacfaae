/*
 * Stores the running application in a static field during onCreate; getInstance returns null until
 * then.
 */
package com.mivorio.dev672710.app760339;

import android.app.Application;

public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The running application.
	 */
	public static MivorioApplication getInstance() {
		return instance;
	}
}

/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/** QuickSDK's plug-ins; here the call is only logged. */
public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public void callPlugin(Activity activity, int pluginCode, Object... params) {
		Log.d("QuickSDK", "callPlugin " + pluginCode + " " + Arrays.toString(params));
	}
}

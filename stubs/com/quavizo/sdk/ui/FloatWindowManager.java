/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.ui;

import android.content.Context;
import android.util.Log;

/** The channel's float window; this stand-in shows none. */
public class FloatWindowManager {
	private static FloatWindowManager instance;

	public static synchronized FloatWindowManager getInstance(Context context) {
		if (instance == null) {
			instance = new FloatWindowManager();
		}
		return instance;
	}

	public void hideFloat() {
		Log.d("TsGameSDK", "hideFloat");
	}
}

/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk.ex;

import android.util.Log;

/** Collects the errors that the adapters catch; here they are logged. */
public class ExCollector {
	public static void reportError(Throwable e, ExNode node) {
		Log.e("QuickSDK", "error at " + node, e);
	}
}

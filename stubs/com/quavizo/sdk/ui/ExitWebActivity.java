/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.ui;

import android.app.Activity;

import com.quavizo.sdk.callback.ExitCallBack;

/** The channel's exit page (extras: url, forbid_Go_Back); this stand-in shows nothing. */
public class ExitWebActivity extends Activity {
	public static ExitCallBack exitCallBack;
}

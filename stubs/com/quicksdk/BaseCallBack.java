/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk;

/** What the game hands to callFunctionWithParamsCallBack. */
public interface BaseCallBack {
	void onSuccess(Object... result);
}

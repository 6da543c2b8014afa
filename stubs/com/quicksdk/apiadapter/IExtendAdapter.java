/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity activity, int funcCode);

	void callFunctionWithParams(Activity activity, int funcCode, Object... params);

	void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callback, Object... params);

	boolean isFunctionSupported(int funcCode);
}

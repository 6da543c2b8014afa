/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.callback;

public interface LoginCallBack {
	void onLoginSuccess(String uid, String token, int flag, String birthTime, String channelId);

	void onLoginCancel();

	void onLoginFailure(String msg);
}

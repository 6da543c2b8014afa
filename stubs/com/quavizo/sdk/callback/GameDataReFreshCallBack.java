/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.callback;

public interface GameDataReFreshCallBack {
	void reFreshOk();

	void reFreshFailure(String msg);
}

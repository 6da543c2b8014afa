/* Stand-in for okhttputils' StringCallback (com.lzy.okhttputils), which is not served: only what is called. */
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Hears an HTTP answer as text. */
public abstract class StringCallback {
	public abstract void onSuccess(String s, Call call, Response response);
}

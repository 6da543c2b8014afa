/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The channel server's API, over okhttp; answers reach the callback on the main thread. */
public class HttpApi {
	private static final HttpApi instance = new HttpApi();

	private final OkHttpClient client = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static HttpApi getInstance() {
		return instance;
	}

	public void sendHeartBeat(String appkey, String uid, String token, int gametype, final StringCallback callback) {
		FormBody body = new FormBody.Builder()
				.add("appkey", appkey)
				.add("uid", uid)
				.add("token", token)
				.add("gametype", String.valueOf(gametype))
				.build();
		Request request = new Request.Builder().url(Constants.BASE_URL + "heartbeat").post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(final Call call, final Response response) throws IOException {
				final String text = response.body().string();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(text, call, response);
					}
				});
			}

			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("TsGameSDK", "sendHeartBeat failed", e);
			}
		});
	}
}

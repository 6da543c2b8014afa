/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.model;

/** The channel's signed-in user. */
public class UserInfo {
	private final String uid;
	private final String token;
	private final HeartBeatParams heartBeatParams;

	public UserInfo(String uid, String token, HeartBeatParams heartBeatParams) {
		this.uid = uid;
		this.token = token;
		this.heartBeatParams = heartBeatParams;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public HeartBeatParams getHeartBeatParams() {
		return heartBeatParams;
	}
}

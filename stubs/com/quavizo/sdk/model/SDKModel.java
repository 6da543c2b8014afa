/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.model;

/** What the channel's login left for the heartbeat: the user, and whether to send heartbeats. */
public class SDKModel {
	private static final SDKModel instance = new SDKModel();

	private UserInfo userInfo;
	private boolean sendHeartBeat;

	public static SDKModel getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isSendHeartBeat() {
		return sendHeartBeat;
	}

	public void setSendHeartBeat(boolean sendHeartBeat) {
		this.sendHeartBeat = sendHeartBeat;
	}
}

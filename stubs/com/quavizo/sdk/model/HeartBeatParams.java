/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.model;

/** How the channel server wants its heartbeat: the game's appkey, the exit page, game type, interval in seconds. */
public class HeartBeatParams {
	private final String appkey;
	private final String exitPath;
	private final int gameType;
	private final long interval;

	public HeartBeatParams(String appkey, String exitPath, int gameType, long interval) {
		this.appkey = appkey;
		this.exitPath = exitPath;
		this.gameType = gameType;
		this.interval = interval;
	}

	public String getAppkey() {
		return appkey;
	}

	public String getExitPath() {
		return exitPath;
	}

	public int getGameType() {
		return gameType;
	}

	public long getInterval() {
		return interval;
	}
}

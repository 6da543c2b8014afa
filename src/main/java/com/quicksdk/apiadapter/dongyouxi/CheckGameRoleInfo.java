/*
 * Holds a single role record in a static field that setGameRoleInfo replaces, and each getter
 * reads one value from the record stored last.
 */
package com.quicksdk.apiadapter.dongyouxi;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 保存游戏最近一次上报的角色信息
 */
public class CheckGameRoleInfo {
	/**
	 * The getters dereference this field, so they need a prior non-null setGameRoleInfo call.
	 */
	private static GameRoleInfo gameRoleInfo;

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		gameRoleInfo = roleInfo;
	}

	public static String getServerID() {
		return gameRoleInfo.getServerID();
	}

	public static String getServerName() {
		return gameRoleInfo.getServerName();
	}

	public static String getGameRoleID() {
		return gameRoleInfo.getGameRoleID();
	}

	public static String getGameRoleName() {
		return gameRoleInfo.getGameRoleName();
	}

	public static String getGameRoleLevel() {
		return gameRoleInfo.getGameRoleLevel();
	}
}

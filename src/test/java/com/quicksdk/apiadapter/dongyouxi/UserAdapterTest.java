/*
 * Checks UserAdapter's login, role data, logout and switch account against the channel's
 * TsGameSDKApi singleton, reading the results from GameNotifiers and from the channel's last
 * received data. One test shows that a login called right after init waits until the channel is
 * ready; the other tests log in through GameNotifiers.login, which waits first. The role helper is
 * shared with PayAdapterTest.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavizo.sdk.model.GameDataParams;
import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quicksdk.entity.GameRoleInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final GameNotifiers game = GameNotifiers.install();
	private final UserAdapter adapter = UserAdapter.getInstance();

	@Test
	public void loginRightAfterInitWaitsForTheChannel() throws Exception {
		// Marking the channel not ready makes the login that follows have to wait.
		SdkAdapter.getInstance().waitDone = false;
		SdkAdapter.getInstance().waitTime = 0;
		TsGameSDKApi.getInstance().setAccount("p1", "20000101");
		SdkAdapter.getInstance().init(activity);
		adapter.login(activity);
		// Right after the call, only init has answered.
		assertEquals(asList("init onSuccess"), game.heard);
		// Each round lets both one real second and one second of looper time pass. The test
		// therefore does not depend on which of the two the waiting login uses, and gives up after
		// 10 rounds.
		for (int second = 0; second < 10 && game.heard.size() < 2; second++) {
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// The uid also serves as the user name, and the token is the adapter's own field.
		assertEquals(asList("init onSuccess", "login onSuccess p1/p1/" + adapter.token), game.heard);
		assertEquals("p1", adapter.getUserInfo(activity).getUID());
	}

	@Test
	public void loginCancelledOrRefused() throws Exception {
		// A null account gives onCancel and an empty uid gives onFailed; each login runs init
		// again, so init onSuccess is heard twice.
		GameNotifiers.login(activity, null, null);
		GameNotifiers.login(activity, "", "20000101");
		assertEquals(asList("init onSuccess", "login onCancel", "init onSuccess", "login onFailed 登录失败:"), game.heard);
	}

	@Test
	public void roleDataReachesTheChannel() throws Exception {
		GameNotifiers.login(activity, "p1", "");
		// "12" and "30" arrive as the numbers 12 and 30, and true arrives as op 1.
		adapter.setGameRoleInfo(activity, role("12", "30"), true);
		GameDataParams first = TsGameSDKApi.getInstance().getLastGameDataParams();
		assertEquals(asList("p1", adapter.token, 12, "Server 12", "r1", "Hero", 30, 1),
				asList(first.username, first.token, first.serverid, first.servername, first.role_id, first.role_name,
						first.game_level, first.op));
		// "S12" is not a number, so serverid becomes 0; false gives op 2.
		adapter.setGameRoleInfo(activity, role("S12", "31"), false);
		GameDataParams next = TsGameSDKApi.getInstance().getLastGameDataParams();
		assertEquals(asList(0, 31, 2), asList(next.serverid, next.game_level, next.op));
		// An unreadable level likewise becomes 0.
		adapter.setGameRoleInfo(activity, role("12", "high"), false);
		assertEquals(0, TsGameSDKApi.getInstance().getLastGameDataParams().game_level);
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		GameNotifiers.login(activity, "p1", "");
		adapter.logout(activity);
		assertEquals("logout onSuccess", game.heard.get(game.heard.size() - 1));
		assertNull(adapter.getUserInfo(activity));
	}

	@Test
	public void switchAccount() {
		adapter.switchAccountSuccessed(activity, "p2", "Nick", "t2");
		assertEquals("p2", adapter.getUserInfo(activity).getUID());
		// An empty token makes the switch fail with the same message as a failed login.
		adapter.switchAccountSuccessed(activity, "p3", "Nick", "");
		adapter.switchAccountCanceled();
		adapter.switchAccountFailed("gone");
		assertEquals(asList("switch onSuccess p2/Nick/t2", "switch onFailed 登录失败:", "switch onCancel",
				"switch onFailed gone"), game.heard);
	}

	/**
	 * The server name is always Server 12 whatever id is passed, which PayAdapterTest's expected
	 * values rely on.
	 */
	static GameRoleInfo role(String serverId, String level) {
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID(serverId);
		role.setServerName("Server 12");
		role.setGameRoleID("r1");
		role.setGameRoleName("Hero");
		role.setGameRoleLevel(level);
		return role;
	}
}

/*
 * Runs the whole adapter flow once in a single Robolectric test, printing each result instead of
 * asserting it: init, login, role data, pay, real-name report, age, logout, the channel's account
 * switch, switch account, exit, version info and a heartbeat. The game's side is GameNotifiers,
 * whose heard list shows every answer in order. The channel's side is the TsGameSDKApi singleton,
 * which holds the account and the last data the adapters passed on. The steps depend on order:
 * login needs init first, and the role, pay and report steps use the logged-in user.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavizo.sdk.model.GameDataParams;
import com.quavizo.sdk.model.HeartBeatParams;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quavizo.sdk.ui.HeartBeatService;
import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: QuickSDK's part (loading the adapters and calling them on the game's Activity) and the game's
 * (the notifiers), running every job in order. Run it with: mvn -B test -Dtest=DongyouxiExample
 */
@RunWith(RobolectricTestRunner.class)
public class DongyouxiExample {
	static final String PLAYER_UID = "player1001";
	/**
	 * The birth date is given as yyyyMMdd; step 6 turns it into full years.
	 */
	static final String PLAYER_BIRTH_DATE = "20000101";
	static final String SERVER_ID = "12";
	static final String SERVER_NAME = "Server 12";
	static final String ROLE_ID = "role-7";
	static final String ROLE_NAME = "Hero";
	static final String ROLE_LEVEL = "30";
	static final String SDK_ORDER_ID = "sdk-0001";
	static final String CP_ORDER_ID = "cp-0001";
	static final String GOODS_NAME = "Gem";
	static final int GOODS_COUNT = 60;
	static final double AMOUNT = 6.0;

	@Test
	public void run() throws Exception {
		// A plain Activity set up by Robolectric serves as the game's Activity, which each adapter
		// call receives.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The notifiers go on before init so that init's own answer is heard too.
		GameNotifiers game = GameNotifiers.install();
		// This uid and birth date are what the channel's login will return.
		TsGameSDKApi.getInstance().setAccount(PLAYER_UID, PLAYER_BIRTH_DATE);

		System.out.println("1. init");
		SdkAdapter.getInstance().init(activity);

		System.out.println("2. login, right after init: it waits until the channel is ready");
		// Login returns before it answers, so the loop waits. Each round sleeps one real second
		// and moves the looper one second, until the last answer heard is login onSuccess,
		// onCancel or onFailed. The loop has no cap, so a login that never answers keeps the run
		// waiting. It also reads the list's last entry, which relies on init having already put an
		// answer in it.
		UserAdapter.getInstance().login(activity);
		while (!game.heard.get(game.heard.size() - 1).startsWith("login")) {
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}

		System.out.println("3. role data");
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID(SERVER_ID);
		role.setServerName(SERVER_NAME);
		role.setGameRoleID(ROLE_ID);
		role.setGameRoleName(ROLE_NAME);
		role.setGameRoleLevel(ROLE_LEVEL);
		// UserAdapterTest shows true reaching the channel as op 1 and false as op 2.
		UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
		GameDataParams data = TsGameSDKApi.getInstance().getLastGameDataParams();
		System.out.println("channel got role data: server " + data.serverid + " " + data.servername + ", role "
				+ data.role_id + " " + data.role_name + " level " + data.game_level + ", op " + data.op);

		System.out.println("4. pay (the channel's billing stand-in answers unpaid)");
		OrderInfo order = new OrderInfo();
		order.setCpOrderID(CP_ORDER_ID);
		order.setGoodsName(GOODS_NAME);
		order.setCount(GOODS_COUNT);
		order.setAmount(AMOUNT);
		order.setExtrasParams("");
		// setPays(true) is never called here, so the game hears pay onFailed cp-0001 not paid, as
		// PayAdapterTest checks.
		PayAdapter.getInstance().pay(activity, SDK_ORDER_ID, "", order, role);
		System.out.println("goods " + PayAdapter.getInstance().getGoodsDes() + ", order "
				+ PayAdapter.getInstance().getOrderId() + ", callback " + PayAdapter.getInstance().getCallbackURL());

		System.out.println("5. real-name report (105), supported: " + ExtendAdapter.getInstance().isFunctionSupported(105));
		// The callback gets a single JSON text with uid, age, realName, resumeGame and other, like
		// the one ExtendAdapterTest asserts.
		ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
			@Override
			public void onSuccess(Object... result) {
				System.out.println("game got report: " + result[0]);
			}
		});

		// AgeUtils subtracts the two yyyyMMdd numbers and divides by 10000. For 20000101, any day
		// of year Y gives Y minus 2000.
		System.out.println("6. age from " + PLAYER_BIRTH_DATE + ": " + AgeUtils.getAgeFromBirthTime(PLAYER_BIRTH_DATE));

		System.out.println("7. logout");
		UserAdapter.getInstance().logout(activity);

		System.out.println("8. the player switches account in the channel's float window");
		// SdkAdapterTest shows this makes the adapter log the user out and the game hear logout
		// onSuccess.
		TsGameSDKApi.getInstance().switchAccountInFloatWindow();

		System.out.println("9. switch account");
		// A non-empty token makes the game hear switch onSuccess with uid/name/token;
		// UserAdapterTest shows that an empty one gives onFailed.
		UserAdapter.getInstance().switchAccountSuccessed(activity, PLAYER_UID, ROLE_NAME, "switch-token");

		System.out.println("10. exit");
		SdkAdapter.getInstance().exit(activity);

		// SdkAdapterTest pins these three values as 3.2.1, 15 and true.
		System.out.println("11. channel SDK " + SdkAdapter.getInstance().getChannelSdkVersion() + ", sub version "
				+ SdkAdapter.getInstance().getSdkSubVersion() + ", exit dialog " + SdkAdapter.getInstance().isShowExitDialog());

		System.out.println("12. heartbeat against a channel server on this machine: ok, then stop");
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("{\"state\":\"ok\"}"));
		server.enqueue(new MockResponse().setBody("{\"state\":\"stop\",\"msg\":\"time is up\"}"));
		server.start();
		System.setProperty("quavizo.base_url", server.url("/").toString());
		// Game type 1 and a 60-second interval; the loop below moves the looper by that interval
		// before the second beat.
		SDKModel.getInstance().setUserInfo(new com.quavizo.sdk.model.UserInfo(PLAYER_UID, "channel-token",
				new HeartBeatParams("dongyouxi-demo-appkey", "exit.html", 1, 60)));
		SDKModel.getInstance().setSendHeartBeat(true);
		Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1);
		Intent exitPage = null;
		// There are at most two beats, and the loop stops as soon as an exit page has opened.
		for (int beat = 0; exitPage == null && beat < 2; beat++) {
			// Beat 0 idles for 0 s, which runs the first beat at once; beat 1 moves the clock by
			// 60 s to fire the next one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(beat * 60L));
			System.out.println("channel server got: " + server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
			// This polls for up to about two seconds, giving the answer time to reach the main
			// thread and start the exit page.
			for (int wait = 0; exitPage == null && wait < 20; wait++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				exitPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		// If no stop answer came within the two beats, exitPage is still null here and the run
		// fails.
		System.out.println("exit page opened: " + exitPage.getComponent().getShortClassName() + " url="
				+ exitPage.getStringExtra("url") + " forbid_Go_Back=" + exitPage.getBooleanExtra("forbid_Go_Back", false));
		server.shutdown();
	}
}

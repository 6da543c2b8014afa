/*
 * Sets the six QuickSDK notifiers so that each answer is turned into a string, printed and
 * appended to heard. It also offers helpers to init and log in the way a game would. QuickSDK
 * holds one notifier of each kind, so only the object returned by the latest install hears
 * anything. The tests create theirs in field initializers and therefore install once per test
 * instance. login calls init and waits for the adapter's waitDone flag before setting the channel
 * account and calling the login adapter.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;

import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

/** The game's part: the six notifiers set on QuickSDK; each answer is printed and kept in order. */
public class GameNotifiers {
	/**
	 * Tests read this list after waiting or idling the looper, since answers can be added from
	 * whichever thread calls a notifier.
	 */
	public final List<String> heard = new ArrayList<>();

	public static GameNotifiers install() {
		// The variable is final so the anonymous notifiers below can capture it.
		final GameNotifiers game = new GameNotifiers();
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() { game.hear("init onSuccess"); }
			public void onFailed(String msg, String trace) { game.hear("init onFailed " + msg); }
		});
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			public void onSuccess() { game.hear("exit onSuccess"); }
			public void onFailed(String msg, String trace) { game.hear("exit onFailed " + msg); }
		});
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() { game.hear("logout onSuccess"); }
			public void onFailed(String msg, String trace) { game.hear("logout onFailed " + msg); }
		});
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			// The user is shown as uid/user name/channel token, which the tests compare as one
			// string.
			public void onSuccess(UserInfo user) { game.hear("login onSuccess " + describe(user)); }
			public void onCancel() { game.hear("login onCancel"); }
			public void onFailed(String msg, String trace) { game.hear("login onFailed " + msg); }
		});
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			public void onSuccess(UserInfo user) { game.hear("switch onSuccess " + describe(user)); }
			public void onCancel() { game.hear("switch onCancel"); }
			public void onFailed(String msg, String trace) { game.hear("switch onFailed " + msg); }
		});
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {
				game.hear("pay onSuccess " + sdkOrderId + " " + cpOrderId + " " + extras);
			}
			public void onCancel(String cpOrderId) { game.hear("pay onCancel " + cpOrderId); }
			public void onFailed(String cpOrderId, String msg, String trace) {
				game.hear("pay onFailed " + cpOrderId + " " + msg);
			}
		});
		return game;
	}

	/** QuickSDK's init, and the game waits until the adapter says the channel is ready. */
	static void init(Activity activity) throws InterruptedException {
		SdkAdapter.getInstance().init(activity);
		// This polls every 50 ms with no time limit. SdkAdapterTest shows the flag turning true
		// about two seconds after init.
		while (!SdkAdapter.getInstance().waitDone) {
			Thread.sleep(50);
		}
	}

	/** The player signs in to the channel with this account. */
	static void login(Activity activity, String uid, String birthTime) throws InterruptedException {
		init(activity);
		// The account is set after init and before login, so login answers with it.
		// UserAdapterTest shows a null uid giving onCancel and an empty one giving onFailed.
		TsGameSDKApi.getInstance().setAccount(uid, birthTime);
		// Because init was waited out, callers read the logged-in user right after this call
		// without idling the looper.
		UserAdapter.getInstance().login(activity);
	}

	/** uid/user name/channel token */
	static String describe(UserInfo user) {
		return user.getUID() + "/" + user.getUserName() + "/" + user.getChannelToken();
	}

	void hear(String answer) {
		System.out.println("game heard: " + answer);
		heard.add(answer);
	}
}

/*
 * Checks that init answers the game at once and raises waitDone about two seconds later, and that
 * an empty appid or appkey makes init fail. It also checks that an account switch in the channel's
 * float window logs the user out, and that exit answers and reports fixed version info. Every test
 * works on the shared SdkAdapter singleton, so a test that depends on its state sets that state
 * first.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final GameNotifiers game = GameNotifiers.install();

	@Test
	public void initReadsTheSettingsAndIsDoneTwoSecondsLater() throws Exception {
		SdkAdapter adapter = SdkAdapter.getInstance();
		// Earlier tests may have left waitDone true, so it is reset here, and waitTime is set to 0
		// as UserAdapterTest also does.
		adapter.waitDone = false;
		adapter.waitTime = 0;
		adapter.init(activity);
		assertEquals(asList("init onSuccess"), game.heard);
		// False at 1.5 s and true by 3.5 s bounds the flip to somewhere in between.
		Thread.sleep(1500);
		assertEquals(false, adapter.waitDone);
		Thread.sleep(2000);
		assertTrue(adapter.waitDone);
	}

	@Test
	public void initFailsWithoutAppidOrAppkey() {
		for (String key : asList("appid", "appkey")) {
			// Each value is saved and put back in finally so that the other tests keep a full
			// config.
			String value = AppConfig.getInstance().getConfigValue(key);
			AppConfig.getInstance().setConfigValue(key, "");
			try {
				SdkAdapter.getInstance().init(activity);
			} finally {
				AppConfig.getInstance().setConfigValue(key, value);
			}
		}
		assertEquals(asList("init onFailed appid or appkey is empty", "init onFailed appid or appkey is empty"),
				game.heard);
	}

	@Test
	public void channelReloginLogsOut() throws Exception {
		GameNotifiers.login(activity, "p1", "");
		TsGameSDKApi.getInstance().switchAccountInFloatWindow();
		assertEquals("logout onSuccess", game.heard.get(game.heard.size() - 1));
		assertNull(UserAdapter.getInstance().getUserInfo(activity));
	}

	@Test
	public void exitAndInfo() {
		SdkAdapter.getInstance().exit(activity);
		assertEquals(asList("exit onSuccess"), game.heard);
		assertEquals("3.2.1", SdkAdapter.getInstance().getChannelSdkVersion());
		assertEquals("15", SdkAdapter.getInstance().getSdkSubVersion());
		assertTrue(SdkAdapter.getInstance().isShowExitDialog());
	}
}

/*
 * Checks, under Robolectric, that the heartbeat service posts a beat to a local MockWebServer,
 * keeps going while an answer says ok, and opens the exit page and stops itself once an answer
 * says stop. It also checks that nothing is sent while SDKModel's send flag is off. Both tests
 * share the one static server and the SDKModel singleton, so each test sets the flag it needs
 * itself. Answers come back from a network thread, so the tests alternate real sleeps with idling
 * the main looper, which Robolectric keeps paused until told to run.
 */
package com.quavizo.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavizo.sdk.model.HeartBeatParams;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.model.UserInfo;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatServiceTest {
	/** The channel server; Constants.BASE_URL is pointed at it before the service first reads it. */
	private static final MockWebServer server = new MockWebServer();

	@BeforeClass
	public static void startServer() throws Exception {
		server.start();
		// server.url("/") ends in a slash, so the heartbeat path appended to it arrives as
		// /heartbeat, as the first test asserts.
		System.setProperty("quavizo.base_url", server.url("/").toString());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.shutdown();
	}

	@Test
	public void heartbeatsGoOnWhileOkAndOpenTheExitPageOnStop() throws Exception {
		// The appkey, uid, token and game type 2 come back in the form body, and 30 matches the 30
		// seconds the looper is moved on before the second beat.
		SDKModel.getInstance().setUserInfo(new UserInfo("p1", "t1", new HeartBeatParams("key", "exit.html", 2, 30)));
		SDKModel.getInstance().setSendHeartBeat(true);
		// The answers are served in queue order: the first beat gets ok, the second gets stop with
		// a message.
		server.enqueue(new MockResponse().setBody("{\"state\":\"ok\"}"));
		server.enqueue(new MockResponse().setBody("{\"state\":\"stop\",\"msg\":\"time is up\"}"));
		ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1);
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

		shadowOf(Looper.getMainLooper()).idle();
		// The request goes out on a network thread, so this blocks for up to 5 s; a timeout gives
		// null, and getPath then fails the test.
		RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
		assertEquals("/heartbeat", first.getPath());
		assertEquals("appkey=key&uid=p1&token=t1&gametype=2", first.getBody().readUtf8());
		Intent exitPage = awaitStartedActivity(application);
		assertNull(exitPage);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());

		// Moves the paused main looper's clock on by 30 s so the next scheduled beat runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("/heartbeat", server.takeRequest(5, TimeUnit.SECONDS).getPath());
		exitPage = awaitStartedActivity(application);
		assertEquals(ExitWebActivity.class.getName(), exitPage.getComponent().getClassName());
		assertEquals(server.url("/exit.html").toString(), exitPage.getStringExtra("url"));
		assertTrue(exitPage.getBooleanExtra("forbid_Go_Back", false));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void noHeartbeatWhenTheChannelSaysNotToSend() throws Exception {
		SDKModel.getInstance().setSendHeartBeat(false);
		// The server is shared, so the count is compared with its value before this test rather
		// than with zero.
		int before = server.getRequestCount();
		Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// Returns null when no request arrives within 500 ms.
		assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
		assertEquals(before, server.getRequestCount());
	}

	/** Lets the answer come back to the main thread, and gives the activity it opened, if any. */
	private static Intent awaitStartedActivity(ShadowApplication application) throws InterruptedException {
		// 20 tries of 100 ms give the answer about two seconds to arrive.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric hands out each started intent once, so a later call sees only newer
			// activities.
			Intent started = application.getNextStartedActivity();
			if (started != null) {
				return started;
			}
		}
		// A null return costs the full two seconds, which the first test pays on purpose after the
		// ok answer.
		return null;
	}
}

/*
 * Checks how pay turns an OrderInfo, a role and the logged-in user into the channel's PayParams,
 * and which answer the game hears. A paid order gives onSuccess with the SDK order id, the CP
 * order id and the extras. An unpaid order, a null order and a logged-out user each give onFailed.
 * JUnit builds a new instance for each test, so each test installs its own notifiers.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final GameNotifiers game = GameNotifiers.install();
	private final PayAdapter adapter = PayAdapter.getInstance();

	@Test
	public void paidOrder() throws Exception {
		GameNotifiers.login(activity, "p1", "");
		// The reset sits in finally so that later tests still see the channel answering unpaid
		// even if pay throws.
		TsGameSDKApi.getInstance().setPays(true);
		try {
			adapter.pay(activity, "s1", "", order(3), UserAdapterTest.role("12", "30"));
		} finally {
			TsGameSDKApi.getInstance().setPays(false);
		}
		PayParams sent = TsGameSDKApi.getInstance().getLastPayParams();
		// The amount 6.0 arrives as 6.0f and server id "12" arrives as 12. The SDK order id s1 is
		// used both as out_trade_no and as extendsinfo.
		assertEquals(asList(6.0f, "Gem", "r1", "Hero", 12, "Server 12", "p1", UserAdapter.getInstance().token, "s1", "s1"),
				asList(sent.amount, sent.product_name, sent.role_id, sent.role_name, sent.serverid, sent.servername,
						sent.username, sent.token, sent.out_trade_no, sent.extendsinfo));
		assertEquals("pay onSuccess s1 cp1 extras", game.heard.get(game.heard.size() - 1));
		// The goods description joins count and name, as in 3Gem; the adapter also keeps the order
		// id and its at-pay flag.
		assertEquals(asList("3Gem", "s1", "http://localhost/callback/dongyouxi/demo", true),
				asList(adapter.getGoodsDes(), adapter.getOrderId(), adapter.getCallbackURL(), adapter.isAtPay()));
	}

	@Test
	public void unpaidNoOrderAndLoggedOutFail() throws Exception {
		GameNotifiers.login(activity, "p1", "");
		// Clearing the list leaves only this test's answers at indexes 0 to 3.
		game.heard.clear();
		// With an empty SDK order id, out_trade_no falls back to the CP order id cp1, and count 1
		// gives the bare name Gem.
		adapter.pay(activity, "", "", order(1), UserAdapterTest.role("12", "30"));
		assertEquals("cp1", TsGameSDKApi.getInstance().getLastPayParams().out_trade_no);
		assertEquals("Gem", adapter.getGoodsDes());
		adapter.pay(activity, "s2", "", null, UserAdapterTest.role("12", "30"));
		UserAdapter.getInstance().logout(activity);
		adapter.pay(activity, "s3", "", order(1), UserAdapterTest.role("12", "30"));
		assertEquals(asList("pay onFailed cp1 not paid", "pay onFailed  没有订单信息", "logout onSuccess"),
				game.heard.subList(0, 3));
		// After logout only the prefix of the failure is checked, not its message.
		assertTrue(game.heard.get(3).startsWith("pay onFailed cp1 "));
	}

	private static OrderInfo order(int count) {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp1");
		order.setGoodsName("Gem");
		order.setCount(count);
		order.setAmount(6.0);
		order.setExtrasParams("extras");
		return order;
	}
}

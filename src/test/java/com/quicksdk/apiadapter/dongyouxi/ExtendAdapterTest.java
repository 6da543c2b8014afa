/*
 * Checks function 105, the real-name report, in its three call forms, and that code 104 or a
 * logged-out user leaves no report. It also checks age in full years: the adapter gives 0 for an
 * unreadable date, while AgeUtils throws. Each test logs in through GameNotifiers on the shared
 * singleton adapters, and the callback collects the first result of each report as text.
 */
package com.quicksdk.apiadapter.dongyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.UserInfo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ExtendAdapter adapter = ExtendAdapter.getInstance();
	private final List<String> reported = new ArrayList<>();
	private final BaseCallBack callBack = new BaseCallBack() {
		@Override
		public void onSuccess(Object... result) {
			reported.add(result[0].toString());
		}
	};

	@Test
	public void realNameReportInEachForm() throws Exception {
		GameNotifiers.install();
		GameNotifiers.login(activity, "p1", "20000101");
		UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
		// The plain form returns an empty string and sets the user's real name to "0".
		assertEquals("", adapter.callFunction(activity, 105));
		assertEquals("0", user.getRealName());
		// Clearing the real name shows that the next form sets it again.
		user.setRealName(null);
		adapter.callFunctionWithParams(activity, 105);
		assertEquals("0", user.getRealName());
		adapter.callFunctionWithParamsCallBack(activity, 105, callBack);
		assertEquals("[{\"uid\":\"p1\",\"age\":0,\"realName\":false,\"resumeGame\":true,\"other\":\"\"}]",
				reported.toString());
		assertTrue(adapter.isFunctionSupported(105));
	}

	@Test
	public void noReportForOtherCodesOrWhenLoggedOut() throws Exception {
		GameNotifiers.install();
		// An empty birth time is enough here, since this test checks no age.
		GameNotifiers.login(activity, "p1", "");
		adapter.callFunctionWithParamsCallBack(activity, 104, callBack);
		// Code 104 leaves the real name untouched, so it stays null.
		assertNull(UserAdapter.getInstance().getUserInfo(activity).getRealName());
		UserAdapter.getInstance().logout(activity);
		adapter.callFunctionWithParamsCallBack(activity, 105, callBack);
		assertEquals(0, reported.size());
		assertFalse(adapter.isFunctionSupported(104));
	}

	@Test
	public void ageInFullYears() throws Exception {
		// The dates are built from today, so the expected ages hold on any run day.
		LocalDate twentyYearsAgo = LocalDate.now().minusYears(20);
		String birthday = twentyYearsAgo.format(DateTimeFormatter.BASIC_ISO_DATE);
		String dayAfter = twentyYearsAgo.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals(20, adapter.getAgeFromBirthTime(birthday));
		// The day after the 20th birthday is still one day short, so the result is 19.
		assertEquals(19, adapter.getAgeFromBirthTime(dayAfter));
		assertEquals(0, adapter.getAgeFromBirthTime("unknown"));
		assertEquals(20, AgeUtils.getAgeFromBirthTime(birthday));
		assertEquals(19, AgeUtils.getAgeFromBirthTime(dayAfter));
		// Month 13, day 40 would only parse leniently; AgeUtils turns lenience off, so both
		// strings throw.
		for (String bad : new String[] {"unknown", "20001340"}) {
			try {
				AgeUtils.getAgeFromBirthTime(bad);
				fail(bad);
			} catch (Exception expected) {
			}
		}
	}
}

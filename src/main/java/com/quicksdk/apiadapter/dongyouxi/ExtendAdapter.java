/*
 * Answers extend function code 105 by reporting the logged-in user's real-name flag and age, which
 * the two setters store beforehand as channel values. Each of the three callFunction entry points
 * sends 105 to reportUserInfo, and only the callback variant passes a callback through. Any other
 * code does nothing. reportUserInfo builds a JSON result and gives it to the callback if there is
 * one. It then writes the real-name flag and a bucketed age back onto the user info and forwards
 * that user info to plugin 10086. The single instance is created lazily through a holder class.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
	private static final boolean enabled = true;

	private String TAG = ActivityAdapter.TAG;

	private boolean adultChannel = false;
	/**
	 * Stays -1 until setAgeChannel is called, so an early report sends age -1 in the JSON and "0"
	 * as the stored age bucket.
	 */
	private int ageChannel = -1;
	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}

	private void reportUserInfo(Activity activity, BaseCallBack callBack) {

		Log.d(TAG, "UserAdapter.getInstance().getUserInfo(activity)=========" + UserAdapter.getInstance().getUserInfo(activity));
		// With no logged-in user nothing is reported, and a supplied callback is never invoked.
		if (UserAdapter.getInstance().getUserInfo(activity) == null) {
			return;
		}
		JSONObject result = new JSONObject();

		boolean realNameAuth = adultChannel;
		int age = ageChannel;

		try {
			result.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
			result.put("age", age);
			result.put("realName", realNameAuth);
			result.put("resumeGame", true);
			result.put("other", "");
		} catch (JSONException e) {
		}

		Log.d(TAG, result.toString());

		// The callback runs before the user info is updated, so a callback that reads the user
		// info still sees the previous realName and age.
		if (callBack != null)
			callBack.onSuccess(result);
		UserAdapter.getInstance().getUserInfo(activity).setRealName(realNameAuth ? "1":"0");
		// Any age of 18 or more is stored as "18", and everything else, including the -1 default,
		// is stored as "0".
		UserAdapter.getInstance().getUserInfo(activity).setAge(age>=18? "18":"0");

		Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public String callFunction(Activity activity, int funcCode) {
		Log.d(TAG, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
		switch (funcCode) {
		case 105:
			reportUserInfo(activity, null);
			break;
		default:
			break;
		}
		return "";
	}

	@Override
	public void callFunctionWithParams(Activity activity, int funcCode, Object... params) {
		Log.d(TAG, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
		switch (funcCode) {
		case 105:
			reportUserInfo(activity, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callback, Object... params) {
		Log.d(TAG, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
		switch (funcCode) {
		case 105:
			reportUserInfo(activity, callback);
			break;
		default:
			break;
		}
	}
	public int getAgeFromBirthTime(String birthTimeString) {
		// both dates as yyyyMMdd numbers; their difference divided by 10000 gives full years
		Date nowDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String today = format.format(nowDate);
		int birthDate = 0;
		int todayDate = 0;
		try {
			// A null or non-numeric birth string throws before todayDate is parsed, so both values
			// stay 0.
			birthDate =Integer.valueOf(birthTimeString);
			todayDate  = Integer.valueOf(today);
			Log.d(TAG, "birth ===============" + birthDate);
			Log.d(TAG, "today ===============" + todayDate);

		} catch (Exception e) {
			Log.d(TAG, "实名信息获取失败");

		}

		// After a parse failure this is (0 - 0) / 10000, so the method returns 0 rather than
		// signalling an error.
		int	age = (todayDate - birthDate) / 10000;
		Log.d(TAG, "age ===============" + age);
		return age;
	}

	@Override
	public boolean isFunctionSupported(int funcCode) {
		// Only code 105 is reported as supported.
		if (105 == funcCode)
			return enabled;
		else
			return false;
	}

	/**
	 * The flag is read at the next report, so it has no effect on reports already sent.
	 */
	public void setAdultChannel(boolean realName) {
		this.adultChannel = realName;
		Log.d(TAG,"adultChannel======="+adultChannel);
	}

	public void setAgeChannel(int age) {
		this.ageChannel = age;
		Log.d(TAG,"ageChannel======="+ageChannel);
	}
}

/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.callback.GameDataReFreshCallBack;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.PayCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.GameDataParams;
import com.quavizo.sdk.model.PayParams;

import java.util.UUID;

/**
 * The channel's sign-in and billing. The player's part is given to it: the account that signs in
 * ({@link #setAccount}); billing answers unpaid unless a test's own call says otherwise ({@link #setPays}).
 */
public class TsGameSDKApi {
	private static final TsGameSDKApi instance = new TsGameSDKApi();

	private ReLoginCallBack reLoginCallBack;
	private String accountUid;
	private String accountBirthTime;
	private boolean pays = false;
	private PayParams lastPayParams;
	private GameDataParams lastGameDataParams;

	public static TsGameSDKApi getInstance() {
		return instance;
	}

	/** The account that the player signs in with; a null uid: the player closes the login. */
	public void setAccount(String uid, String birthTime) {
		this.accountUid = uid;
		this.accountBirthTime = birthTime;
	}

	/** For a test only: whether the player's pay goes through. */
	public void setPays(boolean pays) {
		this.pays = pays;
	}

	public PayParams getLastPayParams() {
		return lastPayParams;
	}

	public GameDataParams getLastGameDataParams() {
		return lastGameDataParams;
	}

	public void init(Activity activity, String appid, String appkey, InitCallBack callBack) {
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
			callBack.onInitFailure("appid or appkey is empty");
		} else {
			callBack.onInitSuccess();
		}
	}

	public void registerReLoginCallBack(ReLoginCallBack callBack) {
		this.reLoginCallBack = callBack;
	}

	/** The player switches account in the float window: the game must log in again. */
	public void switchAccountInFloatWindow() {
		reLoginCallBack.onReLogin();
	}

	public void login(Activity activity, LoginCallBack callBack) {
		if (accountUid == null) {
			callBack.onLoginCancel();
			return;
		}
		callBack.onLoginSuccess(accountUid, UUID.randomUUID().toString(), 0, accountBirthTime, "dongyouxi");
	}

	public void pay(Activity activity, PayParams payParams, PayCallBack callBack) {
		lastPayParams = payParams;
		if (pays) {
			callBack.onPaySuccess(payParams.out_trade_no);
		} else {
			callBack.onPayFailure("not paid");
		}
	}

	public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
		lastGameDataParams = params;
		if (TextUtils.isEmpty(params.username) || TextUtils.isEmpty(params.token)) {
			callBack.reFreshFailure("username or token is empty");
		} else {
			callBack.reFreshOk();
		}
	}

	/** The player confirms the channel's exit dialog. */
	public void exit(Activity activity, int orientation, ExitCallBack callBack, Object extra) {
		callBack.onExit();
	}
}

/*
 * Bridges the channel SDK's login, logout and role reporting to the QuickSDK notifiers. login
 * waits for SdkAdapter.waitDone by re-posting itself every second, then starts the channel login;
 * on success it stores the uid and token and passes them to loginSuccessed. loginSuccessed builds
 * a UserInfo and verifies it through Connect before the game's login notifier hears of success.
 * setGameRoleInfo later reuses the stored username and token, and loginPending makes the first
 * report after a login call use op 1. logoutSuccessed clears userInfo, and the switch-account
 * methods follow the same Connect path but report to the switch-account notifier.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;
import com.quavizo.sdk.callback.GameDataReFreshCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.model.GameDataParams;
import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quavizo.sdk.ui.FloatWindowManager;

/**
 * 用户接口适配类
 */
public class UserAdapter implements IUserAdapter {

	/**
	 * Set by every login call, including the delayed retries, and cleared by the next
	 * setGameRoleInfo. That report sends op 1, and later reports send op 2.
	 */
	private boolean loginPending = false;

	private UserAdapter() {

	}

	/**
	 * 内部类，用于实现UserAdapter单例模式
	 */
	static class AdapterHolder {
		/**
		 * Class initialization runs once, on the first getInstance call, so every caller shares
		 * this one adapter and its login state.
		 */
		public static UserAdapter instance = new UserAdapter();
	}

	/**
	 * 获得UserAdapter单例<br>
	 * @return 渠道UserAdapter实例<br>
	 */
	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Assigned before the Connect check finishes, so getUserInfo can return it while verification
	 * is still running; reset to null on logout.
	 */
	UserInfo userInfo = null;
	
	String logTag = ActivityAdapter.TAG;
	
	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}
	
	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login\t" + SdkAdapter.getInstance().waitDone);

		// Set before the readiness check, so a login that is still waiting already marks the next
		// role report as op 1.
		loginPending = true;
		try {
			if (!SdkAdapter.getInstance().waitDone) {

				// 渠道SDK尚未初始化完成，延迟重试登录
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						login(activity);
					}
				}, 1000);

				return;
			}

			TsGameSDKApi.getInstance().login(activity, new LoginCallBack() {
				@Override
				public void onLoginSuccess(String uid, String token, int flag, String birthTime, String tsChannelId) {
					// 对用户年龄进行设置
					if(!TextUtils.isEmpty(birthTime)){
						ExtendAdapter extendAdapter = ExtendAdapter.getInstance();
						// 是否成年
						extendAdapter.setAdultChannel(true);
						// 年龄
						extendAdapter.setAgeChannel(extendAdapter.getAgeFromBirthTime(birthTime));
					}
					// 初始化用户名，用于提交参数
					username = uid;
					// 初始化 Token， 用于提交参数
					UserAdapter.this.token = token;

					// The uid serves as both the unique id and the nickname, since the callback
					// gives no separate name.
					loginSuccessed(activity, uid, uid, token);
				}

				@Override
				public void onLoginCancel() {
					loginCanceled();
				}

				@Override
				public void onLoginFailure(String msg) {
					// Concatenation turns a null message into the text "null" rather than passing
					// null on.
					loginFailed(msg + "");
				}
			});

		} catch (Exception e) {
			// The error is reported under the LOGIN node first, and the game is then told through
			// loginFailed.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}
	
	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// The notifier never receives a null message, and the error code is always an empty
			// string.
			if (content == null) {
				content = "";
			}
			// 登陆失败，1.错误信息，2.错误码
			QuickSDK.getInstance().getLoginNotifier().onFailed(content, "");
		}
	}	

	public void loginFailed(Throwable exception) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(exception);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// 登陆失败，1.错误信息，2.错误码
			QuickSDK.getInstance().getLoginNotifier().onFailed(exception.getMessage(), "");
		}
	}

	public void loginSuccessed(Activity activity, String username, String nickname, String token) {
		Log.d(logTag, "login successed");

		// username：用户唯一标识（必须）
		// nickname: 用户昵称（非必须）
		// token: 用户身份标识（必须），游戏服务器区分用户用
		// 用户输入用户名和密码的登陆渠道
		userInfo = new UserInfo();
		// 用户认证标识（必须），游戏服务器区分用户用，没有为username
		userInfo.setUID(username);
		// 用户昵称,有此字段，取，没有为username
		userInfo.setUserName(nickname);
		// 用户身份标识（必须），游戏服务器区分用户用 没有为 “ ”
		userInfo.setToken(token);

		// The game only learns of success inside this callback, once Connect has answered.
		Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo arg0) {
				int age = 0;
				Log.d(logTag, "arg0.getUID()=======" + arg0.getUID());
				Log.d(logTag, "arg0.getUserName()=======" + arg0.getUserName());
				Log.d(logTag, "arg0.getToken()=======" + (TextUtils.isEmpty(arg0.getToken()) ? "" : "***"));
				Log.d(logTag, "arg0.getChannelToken()=======" + (TextUtils.isEmpty(arg0.getChannelToken()) ? "" : "***"));
				Log.d(logTag, "arg0.getRealName()=======" + arg0.getRealName());
				Log.d(logTag, "arg0.getAge()=======" + arg0.getAge());
				Log.d(logTag, "arg0.getExtra()=======" + arg0.getExtra());

				// Adult status holds only when the returned real-name field is exactly "1".
				boolean isAdult = !TextUtils.isEmpty(arg0.getRealName()) && arg0.getRealName().equals("1");
				// A numeric age string such as "17" gives 17; an empty or non-numeric value such
				// as "abc" leaves age at 0.
				if (!TextUtils.isEmpty(arg0.getAge())) {
					try {
						age = Integer.valueOf(arg0.getAge());
					} catch (Exception e) {
					}
				}

				// Stored back as text, so a failed parse is recorded as "0".
				userInfo.setAge(age + "");
				userInfo.setRealName(arg0.getRealName());

				// Replaces any adult and age values set from the birth time in onLoginSuccess.
				ExtendAdapter.getInstance().setAdultChannel(isAdult);
				ExtendAdapter.getInstance().setAgeChannel(age);

				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier().onSuccess(arg0);
				}
			}

			@Override
			public void onFailed(String arg0, String arg1) {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					// Message and code both come from the second argument: for example "1001"
					// gives the message "登录失败:1001" and the code "1001".
					QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:" + arg1, arg1 + "");
				}
			}

			@Override
			public void onCancel() {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier().onCancel();
				}
			}
		});
	}

	/**
	 * Null until the first channel login succeeds, so role reports made earlier send a null
	 * username.
	 */
	String username;
	
	String token;
	
	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");

		try {
			// An exception while hiding the float window skips logoutSuccessed, so userInfo stays
			// set and the failure notifier is called instead.
			FloatWindowManager.getInstance(activity).hideFloat();
			logoutSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}	
	}
	
	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			if (content == null) {
				content = "";
			}
			// 注销失败，1.错误信息，2.错误码
			QuickSDK.getInstance().getLogoutNotifier().onFailed(content, "");
		}
	}

	public void logoutFailed(Throwable exception) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(exception);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			// 注销失败，1.错误信息，2.错误码
			QuickSDK.getInstance().getLogoutNotifier().onFailed(exception.getMessage(), "");
		}
	}
	
	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");

		// After this, getUserInfo returns null until the next login succeeds.
		userInfo = null;

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(final Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.d(logTag, "setGameRoleInfo");
		
		// The role info is stored first because the getters below read their values back from
		// CheckGameRoleInfo.
		CheckGameRoleInfo.setGameRoleInfo(roleInfo);

		// 登录后首次上报为1，之后为2
		int op = 2;
		if (loginPending) {
			loginPending = false;
			op = 1;
		}

		int serverId = 0;
		int gameRoleLevel = 0;
		// A missing or non-numeric server id makes Integer.valueOf throw, and serverId stays 0;
		// "12" gives 12.
		try {
			serverId = Integer.valueOf(CheckGameRoleInfo.getServerID());
		} catch (Exception e) {
			Log.e(logTag, e.toString());
		}
		try {
			// The same rule applies to the level: "35" gives 35 and an unparsable value gives 0.
			gameRoleLevel = Integer.valueOf(CheckGameRoleInfo.getGameRoleLevel());
		} catch (Exception e) {
			Log.e(logTag, e.toString());
		}

		GameDataParams gameDataParams = new GameDataParams();
		gameDataParams.setUsername(username);
		gameDataParams.setToken(token);
		gameDataParams.setServerid(serverId);
		gameDataParams.setServername(CheckGameRoleInfo.getServerName());
		gameDataParams.setRole_id(CheckGameRoleInfo.getGameRoleID());
		gameDataParams.setRole_name(CheckGameRoleInfo.getGameRoleName());
		gameDataParams.setGame_level(gameRoleLevel);
		gameDataParams.setOp(op);

		// Both callbacks only log, so a failed refresh never reaches the game.
		TsGameSDKApi.getInstance().reFreshGameData(activity, gameDataParams, new GameDataReFreshCallBack() {
			@Override
			public void reFreshOk() {
				Log.d(logTag, "reFreshOk");
			}

			@Override
			public void reFreshFailure(String errorMsg) {
				Log.d(logTag, "reFreshFailure " + errorMsg);
			}
		});
	}

	// 切换账号成功
	public void switchAccountSuccessed(Activity activity, String username, String nickname, String token) {
		// The caller supplies the identity. Unlike login, this path reads the age from the extra
		// field by way of a birth time.
		Log.d(logTag, "switchAccount successed");
		// username：用户唯一标识（必须）
		// nickname: 用户昵称（非必须）
		// token: 用户身份标识（必须），游戏服务器区分用户用
		// 用户输入用户名和密码的登陆渠道
		userInfo = new UserInfo();
		// 用户认证标识（必须），游戏服务器区分用户用，没有为username
		userInfo.setUID(username);
		// 用户昵称,有此字段，取，没有为username
		userInfo.setUserName(nickname);
		// 用户身份标识（必须），游戏服务器区分用户用 没有为 “ ”
		userInfo.setToken(token);

		// Connect用户中心
		Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo arg0) {
				int age = 0;
				Log.d(logTag, "arg0.getUID()=======" + arg0.getUID());
				Log.d(logTag, "arg0.getUserName()=======" + arg0.getUserName());
				Log.d(logTag, "arg0.getToken()=======" + (TextUtils.isEmpty(arg0.getToken()) ? "" : "***"));
				Log.d(logTag, "arg0.getChannelToken()=======" + (TextUtils.isEmpty(arg0.getChannelToken()) ? "" : "***"));
				Log.d(logTag, "arg0.getRealName()=======" + arg0.getRealName());
				Log.d(logTag, "arg0.getAge()=======" + arg0.getAge());
				Log.d(logTag, "arg0.getExtra()=======" + arg0.getExtra());

				boolean isAdult = !TextUtils.isEmpty(arg0.getRealName()) && arg0.getRealName().equals("1");
				if (!TextUtils.isEmpty(arg0.getExtra())) {
					try {
						// If AgeUtils throws, age stays 0, which also makes the stored age "0".
						age = AgeUtils.getAgeFromBirthTime(arg0.getExtra());
					} catch (Exception e) {
					}
				}

				// Only two values are stored: an age of 20 gives "18" and 17 gives "0".
				// ExtendAdapter still receives the exact age.
				userInfo.setAge(age >= 18 ? "18" : "0");
				userInfo.setRealName(arg0.getRealName());

				ExtendAdapter.getInstance().setAdultChannel(isAdult);
				ExtendAdapter.getInstance().setAgeChannel(age);

				// The result goes to the switch-account notifier, not the login notifier, even
				// though Connect.login did the check.
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(arg0);
				}
			}

			@Override
			public void onFailed(String arg0, String arg1) {
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("登录失败:" + arg1, arg1 + "");
				}
			}

			@Override
			public void onCancel() {
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
				}
			}
		});
	}

	// 切换账号的取消
	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		// Like the other notifier calls here, the cancel is dropped silently when the game has not
		// registered a switch-account notifier.
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	
	// 切换账号失败
	public void switchAccountFailed(String content) {
		Log.e(logTag, "switchAccount failed content：" + content);
		// Mirrors loginFailed(String): null content becomes "" and the error code is always empty.
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			if (content == null) {
				content = "";
			}
			// 切换账号失败，1.错误信息，2.错误码
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content, "");
		}
	}



}

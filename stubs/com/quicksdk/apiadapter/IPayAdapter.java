/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

	String getPayParams();

	void pay(Activity activity, String sdkOrderId, String extra, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}

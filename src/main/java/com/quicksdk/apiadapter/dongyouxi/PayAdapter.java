/*
 * Passes a QuickSDK payment to the channel SDK's pay call and turns that SDK's callbacks into
 * PayNotifier events. pay stores the order and the SDK order id in fields, and getOrderId and the
 * result methods read those fields later. Results therefore always refer to the most recent pay
 * call. The order id sent to the channel is the SDK order id, or the CP order id when that is
 * empty. charge and getPayParams do no work.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.quavizo.sdk.callback.PayCallBack;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.platform.TsGameSDKApi;

public class PayAdapter implements IPayAdapter {
	  
	  String TAG = ActivityAdapter.TAG;
	  
	  private OrderInfo orderInfo;
	  
	  /**
	   * Set true once building the pay request begins, and set false only when that step throws or
	   * through setAtPay. No pay callback resets it.
	   */
	  private boolean atPay;
	  
	  private String sdkOrderId;
	  
	  private static class AdapterHolder {
	    static PayAdapter instance = new PayAdapter();
	  }
	  
	  public static PayAdapter getInstance() {
	    return AdapterHolder.instance;
	  }
	  
	  @Override
	  public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {}
	  
	  public String getCallbackURL() {
	    // the built URL is not used; the configured callback URL is returned
	    StringBuilder builder = new StringBuilder("http://callback.sdk.example/callback/");
	    builder.append(AppConfig.getInstance().getChannelType()).append("/")
	      .append(AppConfig.getInstance().getProductCode());
	    return AppConfig.getInstance().getConfigValue("callbackUrl");
	  }
	  
	  public String getGoodsDes() {
	    // A count of 1 gives just the goods name, while a count of 3 gives "3" followed by the
	    // name. The method throws if pay has not stored an order yet.
	    String cnt = (this.orderInfo.getCount() == 1) ? "" : String.valueOf(this.orderInfo.getCount());
	    return cnt + this.orderInfo.getGoodsName();
	  }
	  
	  public String getOrderId() {
	    // A null or empty SDK order id falls back to the game's own CP order id.
	    if (TextUtils.isEmpty(this.sdkOrderId))
	      return this.orderInfo.getCpOrderID(); 
	    return this.sdkOrderId;
	  }
	  
	  @Override
	  public String getPayParams() {
	    return null;
	  }
	  
	  public boolean isAtPay() {
	    return this.atPay;
	  }
	  
	  @Override
	  public void pay(Activity activity, String sdkOrderId, String extra, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
	    Log.d(this.TAG, "pay");
	    // The order is stored before the null check, so payFailed sees a null order and reports an
	    // empty CP order id.
	    this.orderInfo = orderInfo;
	    if (orderInfo == null) {
	      Log.e(this.TAG, "pay orderInfo is null error, return");
	      payFailed("没有订单信息");
	      return;
	    } 
	    this.sdkOrderId=sdkOrderId;
	    try {
	      CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
	      this.atPay = true;
	      PayParams payParams = new PayParams();
	      // extendsinfo and out_trade_no both carry the same id from getOrderId.
	      payParams.extendsinfo=getOrderId();
	      // If no user is logged in this throws, and the outer catch reports the failure.
	      payParams.username = UserAdapter.getInstance().getUserInfo(activity).getUserName();
	      payParams.token=UserAdapter.getInstance().getUserInfo(activity).getChannelToken();

		  Log.d(TAG, "payParams.token=======" + payParams.token);
		  try {
			  // A null or non-numeric server id leaves serverid unassigned, and the payment still
			  // proceeds.
			  payParams.serverid = Integer.parseInt(gameRoleInfo.getServerID()) ;
		  }catch (Exception e){}
		  Log.d(TAG, "payParams.serverid=======" + payParams.serverid);
		  // The amount is cast to float before it is sent to the channel.
		  payParams.amount= (float) orderInfo.getAmount();
		  payParams.role_id= gameRoleInfo.getGameRoleID();
		  payParams.role_name= gameRoleInfo.getGameRoleName();
	      payParams.product_name= orderInfo.getGoodsName();
	      payParams.servername= gameRoleInfo.getServerName();
	      payParams.out_trade_no=getOrderId();
		  Log.d(TAG, "payParams.out_trade_no=======" + payParams.out_trade_no);
	      // The callbacks read orderInfo and sdkOrderId when they fire, so a second pay before the
	      // first result arrives changes what the first result reports.
	      TsGameSDKApi.getInstance().pay(activity, payParams, new PayCallBack() {
			@Override
			public void onPaySuccess(String s) {
				Log.d(TAG, "onPaySuccess()");
				PayAdapter.this.paySuccessed();
			}

			@Override
			public void onPayCancel() {
				Log.d(TAG, "onPayCancel()");
				PayAdapter.this.payCanceled();
			}

			@Override
			public void onPayFailure(String s) {
				Log.d(TAG, "onPayFailure()");
				// A null message from the channel becomes the text "null" here.
				PayAdapter.this.payFailed(s + "");
			}
		});
	      
	    } catch (Exception e) {
	      // A null gameRoleInfo or a throwing channel call also ends up here.
	      this.atPay = false;
	      ExCollector.reportError(e, ExNode.PAY);
	      payFailed(e);
	    } 
	  }
	  
	  public void payCanceled() {
	    Log.d(this.TAG, "pay canceled");
	    if (QuickSDK.getInstance().getPayNotifier() != null) {
	      PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
	      // Unlike payFailed(String), this line assumes an order was stored.
	      payNotifier.onCancel(this.orderInfo.getCpOrderID());
	    } 
	  }
	  
	  public void payFailed(String msg) {
	    Log.e(this.TAG, "pay failed: " + msg);
	    if (QuickSDK.getInstance().getPayNotifier() != null) {
	      PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
	      // Only this overload tolerates a null order, which is why the null-order path in pay
	      // uses it.
	      String cpOrderId = (this.orderInfo == null) ? "" : this.orderInfo.getCpOrderID();
	      if (msg == null)
	        msg = ""; 
	      payNotifier.onFailed(cpOrderId, msg, "");
	    } 
	  }
	  
	  public void payFailed(Throwable e) {
	    Log.e(this.TAG, "pay failed");
	    SdkAdapter.printThrowableInfo(e);
	    if (QuickSDK.getInstance().getPayNotifier() != null) {
	      PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
	      // e.getMessage() may be null and is passed on unchanged.
	      payNotifier.onFailed(this.orderInfo.getCpOrderID(), e.getMessage(), "");
	    } 
	  }
	  
	  public void paySuccessed() {
	    Log.d(this.TAG, "pay success");
	    if (QuickSDK.getInstance().getPayNotifier() != null) {
	      PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
	      // Reports the SDK order id exactly as passed to pay, even when getOrderId fell back to
	      // the CP order id.
	      payNotifier.onSuccess(this.sdkOrderId, this.orderInfo.getCpOrderID(), this.orderInfo.getExtrasParams());
	    } 
	  }
	  
	  public void setAtPay(boolean atPay) {
	    this.atPay = atPay;
	  }
}

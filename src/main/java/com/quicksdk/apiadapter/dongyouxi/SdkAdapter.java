/*
 * Initializes the channel SDK with the appid and appkey from AppConfig, handles exit, and forwards
 * the results to QuickSDK's init and exit notifiers. After a successful init, a background thread
 * counts waitTime up to 2 seconds and then sets waitDone, a public flag other code can poll. A
 * relogin callback from the channel is mapped to a logout through UserAdapter. A failure that
 * throws during init or exit is reported to ExCollector and then to the matching notifier.
 * printThrowableInfo is static so that PayAdapter can log stack traces too.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.utility.AppConfig;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.platform.TsGameSDKApi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SdkAdapter implements ISdkAdapter {
	  static String TAG = ActivityAdapter.TAG;
	  
	  private boolean showExitDialog = true;
	  
	  /**
	   * Counts elapsed seconds and is never reset. A later wait whose limit is already reached
	   * finishes at once.
	   */
	  int waitTime = 0;

	  /**
	   * Becomes true once waitTime reaches the limit and is never set back to false.
	   */
	  public boolean waitDone = false;

	  /**
	   * Each pass sleeps 1000 ms, so a wait of 2 starting from waitTime 0 takes about two seconds.
	   */
	  private void waitSeconds(final int seconds){
		  new Thread(new Runnable() {
			  public void run() {
				  while (waitTime < seconds){
					  waitTime++;
					  Log.d(SdkAdapter.TAG, "waitTime == "+waitTime);
					  try {
						  // An interrupt does not end the loop. The counter still advances, so the
						  // wait just gets shorter.
						  Thread.sleep(1000);
					  } catch (InterruptedException e) {
						  e.printStackTrace();
						  Log.e(SdkAdapter.TAG, e.toString());
					  }
				  }
				  waitDone = true;
			  }
		  }).start();
	  }
	  
	  public static SdkAdapter getInstance() {
	    return AdapterHolder.instance;
	  }
	  
	  /**
	   * Printing into a StringWriter lets the whole stack trace be logged in a single call.
	   */
	  public static void printThrowableInfo(Throwable e) {
	    Log.e(TAG, "====printThrowableInfo begin====");
	    Writer writer = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(writer);
	    e.printStackTrace(printWriter);
	    Log.e(TAG, writer.toString());
	    Log.e(TAG, "====printThrowableInfo end====");
	  }
	  
	  @Override
	  public void checkUpdate(Activity activity) {}
	  
	  @Override
	  public void exit(Activity activity) {
	    Log.d(TAG, "exit");
	    try {
	      // Any orientation other than portrait, including unspecified, counts as landscape and is
	      // passed as 0, while portrait is passed as 1.
	      boolean isLandscape = (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Only onExit notifies QuickSDK, and continue or cancel report nothing to the exit
			// notifier.
			TsGameSDKApi.getInstance().exit(activity, isLandscape ? 0 : 1, new ExitCallBack() {
				@Override
				public void onExit() {
					SdkAdapter.this.exitSuccessed();
				}

				@Override
				public void onContinueGame() {

				}

				@Override
				public void onCancel() {

				}
			}, null);
	    } catch (Exception e) {
	      ExCollector.reportError(e, ExNode.EXIT);
	      exitFailed(e);
	    } 
	  }
	  
	  public void exitFailed(String msg) {
	    Log.e(TAG, "exit failed :" + msg);
	    if (QuickSDK.getInstance().getExitNotifier() != null) {
	      ExitNotifier exitNotifier = QuickSDK.getInstance().getExitNotifier();
	      if (msg == null)
	        msg = ""; 
	      // A null message is turned into "", as in the other failure overloads that take a
	      // String.
	      exitNotifier.onFailed(msg, "");
	    } 
	  }
	  
	  public void exitFailed(Throwable e) {
	    Log.e(TAG, "exit failed");
	    printThrowableInfo(e);
	    if (QuickSDK.getInstance().getExitNotifier() != null) {
	      ExitNotifier exitNotifier = QuickSDK.getInstance().getExitNotifier();
	      // e.getMessage() may be null and is passed through as it is.
	      exitNotifier.onFailed(e.getMessage(), "");
	    } 
	  }
	  
	  public void exitSuccessed() {
	    Log.d(TAG, "exit successed");
	    if (QuickSDK.getInstance().getExitNotifier() != null)
	      QuickSDK.getInstance().getExitNotifier().onSuccess(); 
	  }

	  
	  @Override
	  public String getChannelSdkVersion() {
	    // Both version strings are fixed constants.
	    return "3.2.1";
	  }
	  
	  @Override
	  public String getSdkSubVersion() {
	    return "15";
	  }
	  
	  @Override
	  public void init(Activity activity) {
	    Log.d(TAG, "init");
	    try {
	      String appid = AppConfig.getInstance().getConfigValue("appid");
	      String appkey = AppConfig.getInstance().getConfigValue("appkey");

	      Log.d(TAG, "appid=======" + appid);
	      // Only whether the appkey is present is logged, never its value.
	      Log.d(TAG, "appkey=======" + (appkey == null ? "null" : "******"));

	      TsGameSDKApi.getInstance().init(activity, appid, appkey, new InitCallBack() {
				  // Init warnings are not forwarded to the init notifier.
				  @Override
	            public void onInitWarning(String s) {

	            }
				  
				  @Override
	            public void onInitSuccess() {
	              // The init notifier fires before the wait thread starts, so waitDone is still
	              // false when the game hears of success.
	              SdkAdapter.this.initSuccessed();

				  new Thread(new Runnable() {
					  private final int seconds = 2;

					  public void run() {
						  // Uses its own limit of 2 together with the shared waitTime counter, so
						  // a counter already at 2 sets waitDone immediately.
						  while (waitTime < this.seconds){
							  waitTime++;
							  Log.d(SdkAdapter.TAG, "waitTime == "+waitTime);
							  try {
								  Thread.sleep(1000);
							  } catch (InterruptedException e) {
								  e.printStackTrace();
								  Log.e(SdkAdapter.TAG, e.toString());
							  }
						  }
						  waitDone = true;
					  }
				  }).start();
	            }
				  
				  @Override
	            public void onInitFailure(String s) {
	              // A null failure message becomes the text "null".
	              SdkAdapter.this.initFailed(s + "");
	            }
	          });
	      // Registered right after the init call, without waiting for init to succeed.
	      TsGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
				@Override
				public void onReLogin() {
					UserAdapter.getInstance().logoutSuccessed();
				}
			});
	      
	    } catch (Exception e) {
	      ExCollector.reportError(e, ExNode.INIT);
	      initFailed(e);
	    } 
	  }
	  
	  public void initFailed(String msg) {
	    Log.e(TAG, "init failed:" + msg);
	    if (QuickSDK.getInstance().getInitNotifier() != null) {
	      InitNotifier initNotifier = QuickSDK.getInstance().getInitNotifier();
	      if (msg == null)
	        msg = ""; 
	      initNotifier.onFailed(msg, "");
	    } 
	  }
	  
	  public void initFailed(Throwable e) {
	    Log.e(TAG, "init failed");
	    printThrowableInfo(e);
	    if (QuickSDK.getInstance().getInitNotifier() != null) {
	      InitNotifier initNotifier = QuickSDK.getInstance().getInitNotifier();
	      initNotifier.onFailed(e.getMessage(), "");
	    } 
	  }
	  
	  public void initSuccessed() {
	    Log.d(TAG, "init successed");
	    if (QuickSDK.getInstance().getInitNotifier() != null)
	      QuickSDK.getInstance().getInitNotifier().onSuccess(); 
	  }
	  
	  @Override
	  public boolean isShowExitDialog() {
	    // Always true, because no code here changes the field.
	    return this.showExitDialog;
	  }
	  
	  private static class AdapterHolder {
	    static SdkAdapter instance = new SdkAdapter();
	  }
}

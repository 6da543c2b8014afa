/*
 * Runs a repeating heartbeat from a started service, reading the user and heartbeat settings from
 * the SDKModel singleton. onStartCommand reloads the interval and posts the runnable, which sends
 * one request and then reposts itself. Any successful HTTP reply whose "state" is not "ok" opens
 * ExitWebActivity with an exit URL and stops the service, whose onDestroy cancels the loop.
 */
package com.quavizo.sdk.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.Constants;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.http.HttpApi;
import com.quavizo.sdk.model.HeartBeatParams;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.model.UserInfo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatService extends Service {
    private Handler handler;
    private Runnable heartBeatRunnable;
    /**
     * Seconds between ticks, set in onStartCommand before the runnable is posted.
     */
    private long heartBeatInterval;

    @Override
    public void onCreate() {
        handler = new Handler();
        heartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                // Fetched on every tick and rescheduled even if sendHeartBeat returns early, so
                // the loop runs until onDestroy; an interval of 30 gives 30000 ms, and 0 reposts
                // with no delay.
                UserInfo userInfo = SDKModel.getInstance().getUserInfo();
                sendHeartBeat(userInfo);
                // Interval is given in seconds
                handler.postDelayed(this, heartBeatInterval * 1000L);
            }
        };
        Log.d("HeartBeatService", "HeartBeatService onCreate");
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartBeatRunnable);
        handler = null;
        Log.d("HeartBeatService", "HeartBeatService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HeartBeatService", "HeartBeatService onStartCommand");
        if (SDKModel.getInstance().isSendHeartBeat()) {
            // Removing first keeps repeated start commands from running two loops at once; the new
            // post fires immediately.
            handler.removeCallbacks(heartBeatRunnable);
            heartBeatInterval = SDKModel.getInstance().getUserInfo().getHeartBeatParams().getInterval();
            handler.post(heartBeatRunnable);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service can only be started, not bound.
        return null;
    }

    private void sendHeartBeat(final UserInfo userInfo) {
        // Checked per tick, so disabling heartbeats silences requests without stopping the
        // rescheduling.
        if (!SDKModel.getInstance().isSendHeartBeat()) {
            return;
        }
        HeartBeatParams heartBeatParams = userInfo.getHeartBeatParams();
        String appkey = heartBeatParams.getAppkey();
        String uid = userInfo.getUid();
        String token = userInfo.getToken();
        final String exitUrl = Constants.BASE_URL + heartBeatParams.getExitPath();
        int gametype = heartBeatParams.getGameType();
        HttpApi api = HttpApi.getInstance();
        api.sendHeartBeat(appkey, uid, token, gametype, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("HeartBeatService", "sendHeartBeat result = " + s);
                try {
                    if (response.isSuccessful()) {
                        JSONObject jb = new JSONObject(s);
                        String state = jb.optString("state");
                        jb.optString("msg");
                        // optString returns "" for a missing key, so a body without "state" also
                        // leads to the exit page; malformed JSON is only logged.
                        if (!"ok".equals(state)) {
                            openExitPage(exitUrl);
                            stopSelf();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openExitPage(String exitUrl) {
        Intent intent = new Intent(getApplicationContext(), ExitWebActivity.class);
        // Stored in a static field before launch; only onExit acts, ending the process, while the
        // other two callbacks do nothing.
        ExitWebActivity.exitCallBack = new ExitCallBack() {
            @Override
            public void onExit() {
                System.exit(0);
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onContinueGame() {

            }

            @Override
            public void onCancel() {

            }
        };

        // A service has no activity task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", exitUrl);
        intent.putExtra("forbid_Go_Back", true);
        startActivity(intent);
    }
}

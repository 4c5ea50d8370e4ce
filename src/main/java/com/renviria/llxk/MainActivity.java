/*
 * Hosts the Unity player and forwards Android lifecycle events to the SFOnlineHelper SDK and
 * TeaAgent. onCreate starts the SDK and reports its init result to Unity. onResume passes the
 * resume to SFOnlineHelper only after a delay. onPause cancels that pending call before pausing
 * both SDKs.
 */
package com.renviria.llxk;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.ss.android.common.applog.TeaAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Static, so the delayed resume posted here is shared by every instance of the activity, and
     * onPause clears everything queued on it.
     */
    public static Handler hd = new Handler();
    public static Handler hdCreate = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Unity", "onCreate=======");
        SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {
            @Override
            public void onResponse(String helpertype, String reason) {
                // The result goes to the Unity object Purchase through its InitResult method; a
                // type other than success or fail, in any case, sends nothing.
                if (helpertype.equalsIgnoreCase("success")) {
                    Log.e("unity", "success");
                    UnityPlayer.UnitySendMessage("Purchase", "InitResult", "success");
                }
                else if (helpertype.equalsIgnoreCase("fail")) {
                    Log.e("unity", "fail");
                    UnityPlayer.UnitySendMessage("Purchase", "InitResult", "fail");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SFOnlineHelper.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TeaAgent resumes at once, while SFOnlineHelper is resumed by the delayed runnable below.
        TeaAgent.onResume(this);
        Log.i("toutiao_splash ", "toutiao onResume 11");
        Log.i("Unity", "onResume=====");
        // 延迟 1.5 秒再通知 SDK 恢复
        hd.postDelayed(new Runnable() {
            @Override
            public void run() {
                SFOnlineHelper.onResume(MainActivity.this);
            }
        }, 1500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delayed resume above must not reach the SDK after a pause; the next resume posts it again.
        hd.removeCallbacksAndMessages(null);
        SFOnlineHelper.onPause(this);
        TeaAgent.onPause(this);
        Log.i("toutiao_splash ", "toutiao onPause 11");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(this);
    }
}

/*
 * Drives WeChat sign-in for a Unity game: a static call registers the WeChat API and sends an
 * authorization request, and this activity, when WeChat opens it, hands the returned intent to the
 * same API object. Results arrive in onResp, which forwards a successful authorization code to
 * Unity, shows a short toast for the outcome and closes the activity. The static fields are shared
 * between the login call and the activity instance, so WXLogin must run first for WXAPP_ID to hold
 * the app ID that onCreate registers.
 */
package com.hc.Heroes.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.zk.zksdk.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created on the first WXLogin call and replaced in onCreate each time WeChat opens this
     * activity; the static login methods and the instance callbacks both go through it.
     */
    public static IWXAPI api;
    public static Activity wxPayActivity;
    /**
     * Set only on the first WXLogin call, then reused by onCreate to register the activity's own
     * API object.
     */
    public static String WXAPP_ID = "";


    // appId : 微信的AppID
    public static void  WXLogin(String appId, Activity activity) {
        wxPayActivity = activity;

        // Only the first call creates and registers the API; once api is set, the appId argument
        // is ignored and the existing object sends the request.
        if (api == null) {
            WXAPP_ID = appId;
            api = WXAPIFactory.createWXAPI(wxPayActivity, appId, false);
            api.registerApp(appId);
            openWechatLogin();
        } else {
            openWechatLogin();
        }
    }

    /**
     * Requires api to be set, so it is reached through WXLogin; the request asks for the user-info
     * scope, and WeChat answers by opening this activity, which routes the result to onResp.
     */
    public static void openWechatLogin(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        api.sendReq(req);
    }

    /**
     * On success the code goes to the Unity object named Heroes through its OnWxCode method; every
     * other error code is only logged, so Unity gets no call on failure.
     */
    public void onSendAuthResp(BaseResp resp){
        if (resp.errCode == BaseResp.ErrCode.ERR_OK){
            UnityPlayer.UnitySendMessage("Heroes","OnWxCode",((SendAuth.Resp)resp).code);
        }else {
            Log.e(MainActivity.ZKSDKTAG, " onSendAuthResp resp.errCode  " + resp.errCode);
        }
    }

    private void getAccessToken(final String authCode){
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+
                "YOUR_WX_APP_ID"+"&secret="+"YOUR_WX_APP_SECRET"+"&code="+authCode+"&grant_type=authorization_code";
        Log.i(MainActivity.ZKSDKTAG, " getAccessToken ");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //get方式请求URL并获取返回结果
                try {
                    URI uri = URI.create(url);
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(uri);
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == 200){
                        HttpEntity entity = response.getEntity();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(),"UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null){
                            sb.append(line);
                        }
                        JSONObject object = new JSONObject(sb.toString().trim());
                        String accessToken = object.getString("access_token");
                        String openID = object.getString("openid");
                        String refreshToken = object.getString("refresh_token");
                        long expiresIn = object.getLong("expires_in");
                        Log.i(MainActivity.ZKSDKTAG, " openID " + openID + " expires_in " + expiresIn);
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds the shared api with this activity as context and the saved app ID, then lets it
        // parse the launching intent, which calls onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, WXAPP_ID, false);
        api.registerApp(WXAPP_ID);
        api.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when WeChat reopens an existing
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case 3: // 从微信获取消息
                goToGetMsg();
                break;
            case 4: // 微信展示消息
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Type 1 responses go to onSendAuthResp, which casts them to SendAuth.Resp; every response
        // then gets a toast and closes the activity.
        if (resp.getType() == 1)
            onSendAuthResp(resp);
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "\u93ba\u581f\u6f48\u93b4\u612c\u59db";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "\u93ae\u3125\u5f47\u5a11\u581c\u7c21\u93ba\u581f\u6f48";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "\u93ae\u3126\u5ac6\u7f01\u6fc5\u7c21\u93ba\u581f\u6f48";
                break;
            default:
                result = "\u93ba\u581f\u6f48\u6fb6\u8fab\u89e6";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // Finishing returns to the previous screen, since the activity exists only to receive
        // WeChat callbacks.
        finish();
    }
}

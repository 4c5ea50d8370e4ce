/*
 * Runs WeChat login for a Unity game in two steps: a static call sets up the WeChat API and sends
 * an authorization request, then this activity, opened by WeChat, passes its intent back to that
 * API so the result reaches onResp. A successful code is forwarded to Unity, the user sees a toast
 * naming the outcome, and the activity closes. The static fields declared below the methods carry
 * the API object and app ID from the login call to the activity instance, so WXLogin has to be
 * called before WeChat opens this activity.
 */
package com.nornerio.schbt.wxapi;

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
    public static void WXLogin(String appId, Activity activity) {
        wxPayActivity = activity;

        // The API is created and registered once per process; later calls skip setup, and a
        // different appId passed then has no effect.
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
     * Sends the user-info scope request through the shared api, which must already exist; the
     * answer comes back as an intent to this activity, not as a return value.
     */
    public static void openWechatLogin(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        api.sendReq(req);
    }

    /**
     * Only errCode ERR_OK passes the code to Unity, to the object Heroes and method OnWxCode;
     * other codes are only logged with their number.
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

    /**
     * Written only by the first WXLogin call and read by onCreate when it registers the activity's
     * API object.
     */
    public static String WXAPP_ID = "";
    /**
     * Shared between the static login methods and the activity; replaced in onCreate with an
     * object bound to the activity.
     */
    public static IWXAPI api;
    /**
     * The activity passed to WXLogin, used as the context when the API is first created.
     */
    public static Activity wxPayActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared api with one bound to this activity, then handleIntent parses the
        // launching intent and calls onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, WXAPP_ID, false);
        api.registerApp(WXAPP_ID);
        api.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, since WeChat may reopen an instance
        // that is still running.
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
        // Responses of type 1 go to onSendAuthResp, which casts them to SendAuth.Resp; the toast
        // and finish below run for every response.
        if (resp.getType() == 1)
            onSendAuthResp(resp);
        String result = "";
        // The Chinese toast text reports success, user cancel, refusal, or a general failure for
        // any other errCode.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "授权成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "您取消了授权";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "您拒绝了授权";
                break;
            default:
                result = "授权失败";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // Closing here leaves the activity alive only long enough to relay the WeChat result.
        finish();
    }
}

/*
 * Starts a WeChat payment from a JSON string of prepay fields. On the calling thread it reads
 * appid and, on the first call only, creates and registers the IWXAPI instance kept in api. A
 * second thread then reads appid, partnerid, prepayid, noncestr, timestamp, package and sign into
 * a PayReq and sends it through that instance. The JSON is parsed separately on each thread, and
 * every one of those fields must be present or the request is only logged.
 */
package com.zk.zksdk;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
    public static String WXAPP_ID = "";
    /**
     * Shared by all calls and reused once set, so a later order with a different appid still goes
     * through the instance made for the first one.
     */
    public static IWXAPI api = null;
    public static Activity wxPayActivity = null;

    public static void StartPay(Activity view_object, final String strData){
        try {
            JSONObject jsonresult = new JSONObject(strData);
            String strWXAppid = jsonresult.getString("appid");
            Log.i(MainActivity.ZKSDKTAG, "StartPay ");
            wxPayActivity = view_object;
            if (api == null) {
                WXAPP_ID = strWXAppid;

                Log.i(MainActivity.ZKSDKTAG, "registerApp WXAPI ");

                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                api = WXAPIFactory.createWXAPI(wxPayActivity, strWXAppid, false);
                // 将应用的appId注册到微信
                api.registerApp(strWXAppid);
                Log.i(MainActivity.ZKSDKTAG, "Create WX API ");

                api = WXAPIFactory.createWXAPI(wxPayActivity, strWXAppid);
            }

        } catch (JSONException e) {
            // A missing or unreadable appid skips the setup, but the pay thread below still starts
            // and parses the data again.
            e.printStackTrace();
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                Log.i(MainActivity.ZKSDKTAG, "WX Req Pay");
                try {
                    JSONObject json = new JSONObject(strData);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional

                    Log.i(MainActivity.ZKSDKTAG, "WX Send Req ");
                    api.sendReq(req);
                } catch (Exception e) {
                    // Any failure here, including a missing field or an api that was never set, is
                    // only logged and no request is sent.
                    Log.e("json parse ", "" + e.getMessage());
                }

            }
        };

        // The request is built and sent off the calling thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

/* Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). There is no
 * WeChat app here: the api it makes keeps what is sent to WeChat, and turns the Intent that WeChat
 * would send back (the extras named below) into that request or answer for the handler. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    /** Type of the request or answer WeChat sends: SendAuth.TYPE or ShowMessageFromWX.TYPE. */
    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_CODE = "wx_code";

    /** Every request sent to WeChat through any api, oldest first. */
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored; the SDK then verifies the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                // Always true here, whereas the SDK's registration can fail.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Nothing opens WeChat here; the SDK's sendReq launches WeChat with the request.
                Log.i("WXAPI", "sendReq type " + req.getType() + " app " + appId);
                sent.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra(EXTRA_TYPE, 0);
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                    resp.code = intent.getStringExtra(EXTRA_CODE);
                    handler.onResp(resp);
                    return true;
                }
                if (type == ShowMessageFromWX.TYPE) {
                    handler.onReq(new ShowMessageFromWX.Req());
                    return true;
                }
                return false;
            }
        };
    }
}

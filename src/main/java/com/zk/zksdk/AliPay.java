/*
 * Starts an Alipay payment in two stages. StartPay validates the caller's fields, builds a
 * key=value request joined by "&", starts the network thread and asks the native side for an
 * order. When an order string comes back, AliPayV2 runs the blocking PayTask.payV2 on its own
 * thread, which parses the result, reports success or failure through the ZKCallBack listener, and
 * posts the raw result map to mHandler for a toast. m_Activity is shared state: StartPayForSDK
 * sets it, and both the pay thread and the handler read it.
 */
package com.zk.zksdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.zk.jni.ZKSDKJni;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPay {

	/**
	 * Set by StartPayForSDK on each request, or by AliPayV2 when it is still null. PayTask and the
	 * toasts both use it.
	 */
	public static Activity m_Activity;
	// 商户PID
	public static final String PID = "";
	// 商户收款账号
	public static final String TARGET_ID = "";

	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "";
	public static final String APPID = "";

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;

	/**
	 * A Handler built without a Looper binds to the thread that initializes this class, so results
	 * posted from the pay thread are handled on that thread. Only SDK_PAY_FLAG messages are acted
	 * on.
	 */
	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(m_Activity, "", Toast.LENGTH_SHORT).show();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					Toast.makeText(m_Activity, "", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * getDeviceId needs READ_PHONE_STATE, the permission InnerFragement requests; without it the
	 * platform throws a SecurityException.
	 */
	public static String GetDeviceID(Activity view_object) {
		TelephonyManager tm = (TelephonyManager) view_object.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * A null value fails without any message, and a value longer than nMaxLength shows a toast and
	 * fails. For example, a 25-character user ID against the limit of 24 is rejected, while the
	 * 8-character server ID "useid123" passes the limit of 64.
	 */
	static boolean CheckLength(String strParam, int nMaxLength, Context context) {
		if (strParam == null) {
			return false;
		}
		if (strParam.length() > nMaxLength) {
			Toast.makeText(context, strParam + "" + String.valueOf(nMaxLength), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Public entry point that always passes nForSDK 1, so every request built through it ends with
	 * ZKForSDK=1.
	 */
	public static void StartPay(Activity activity, String strUserID, String strServerID, int nTicket, String strItemName, float nPrice, final String strGoodsInfo, int nGateType, String strExternData) {
		StartPayForSDK(activity, strUserID, strServerID, nTicket, strItemName, nPrice, strGoodsInfo, nGateType, strExternData, 1);
	}

	static void StartPayForSDK(final Activity activity, String strUserID, String strServerID, int nTicket, String strItemName, float nPrice, final String strGoodsInfo, int nGateType, String strExternData, int nForSDK) {
		// Limits are: user ID 24, item name 32, and server ID, goods info and extra data 64
		// characters each. The first failing check stops the request before the device ID is read
		// or the network thread is started.
		if (!CheckLength(strUserID, 24, activity)) {
			return;
		}
		if (!CheckLength(strItemName, 32, activity)) {
			return;
		}
		if (!CheckLength(strServerID, 64, activity)) {
			return;
		}
		if (!CheckLength(strGoodsInfo, 64, activity)) {
			return;
		}
		if (!CheckLength(strExternData, 64, activity)) {
			return;
		}
		String strDeviceID = GetDeviceID(activity);
		// The network thread is also started in MainActivity.onCreate. The null check inside makes
		// repeat calls do nothing, so the socket is set up once before the order request goes out.
		MainActivity.StartZKNetThread();
		AliPay.m_Activity = activity;
		StringBuilder strB = new StringBuilder();
		strB.append("");
		strB.append(strUserID);// userid
		strB.append("&");
		strB.append("");
		strB.append(strServerID);// server id
		strB.append("&");
		strB.append("");
		// The ticket is appended as decimal text, so 4323 becomes "4323".
		strB.append(nTicket);// ticket
		strB.append("&");
		strB.append("ZKItemName=");
		strB.append(strItemName);// ItemName
		strB.append("&");
		strB.append("ZKMoney=");
		strB.append(String.format("", nPrice));// price
		strB.append("&");
		strB.append("ZKSubject=");
		strB.append(strGoodsInfo);// subject
		strB.append("&");
		strB.append("ZKPayType=");
		strB.append(String.valueOf(nGateType));// gate type
		strB.append("&");
		strB.append("ZKCustomData=");
		strB.append(strExternData);// custom data
		strB.append("&");
		strB.append("ZKForSDK=");
		strB.append(String.valueOf(nForSDK));

		// A request of 1024 characters or more is only logged and dropped; nothing is sent and no
		// callback fires.
		if (strB.length() >= 1024) {
			Log.e(MainActivity.ZKSDKTAG, "");
			return;
		}
		// 请求阿里订单
		ZKSDKJni.SendReqOrderMsg(strB.toString());
	}

	/**
	 * The order string arrives from the native side through ZKSDKJni.RecvAliOrder.
	 */
	public static void AliPayV2(final String orderInfo, Activity activity) {
		if (AliPay.m_Activity == null) {
			AliPay.m_Activity = activity;
		}
		// payV2 blocks until the payment flow ends, so it runs on a new thread rather than on the
		// caller's.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(AliPay.m_Activity);
				Map<String, String> result = alipay.payV2(orderInfo, true);

				// A missing or non-numeric resultStatus makes parseInt throw
				// NumberFormatException. That ends the thread before the listener or the handler
				// hear anything.
				int status = Integer.parseInt(result.get("resultStatus"));
				String strJsonResult = result.get("result");

				// 支付是否成功
				boolean isSucceed = false;
				// 失败原因
				String msg = "";
				// 订单号
				String strOrderID = "";
				try {
					JSONObject strJson = new JSONObject(strJsonResult);
					String strSuccess = strJson.getString("alipay_trade_app_pay_response");
					JSONObject strJsonSucceed = new JSONObject(strSuccess);
					msg = strJsonSucceed.getString("msg");
					strOrderID = strJsonSucceed.getString("out_trade_no");
				} catch (JSONException e) {
					// On a parse failure, msg and strOrderID keep their initial values, so the
					// payment is reported as failed below.
					e.printStackTrace();
				}

				// Success needs both status 9000 from the SDK and msg "Success" inside
				// alipay_trade_app_pay_response. For example, status 9000 with a JSON parse
				// failure still gives false.
				isSucceed = status == 9000 && msg.equals("Success");

				if (ZKCallBack.m_callBackListener != null) {
					// 发送回调
					ZKCallBack.m_callBackListener.OnSyncCharge(strOrderID, 0, isSucceed);
				}

				Message msg2 = new Message();
				msg2.what = SDK_PAY_FLAG;
				msg2.obj = result;
				mHandler.sendMessage(msg2);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}

/*
 * Bridges Java and the native networking library. Static native methods send ping, register,
 * login, consume and order requests and control the socket, while the static Java Recv methods
 * carry results back. RecvPing, RecvRegister and RecvLogin first hand the return code to the
 * ZKCallBack listener when one is set, and the login and register results then also go to the
 * matching activity. RecvAliOrder passes an order string to AliPay.AliPayV2 to start payment. The
 * library is loaded in the static initializer, so it is in place before any native method here
 * runs.
 */
package com.zk.jni;

import com.zk.zksdk.AliPay;
import com.zk.zksdk.MainActivity;
import com.zk.zksdk.ZKCallBack;
import com.zk.zksdk.ZKRegisterActivity;

// 提供Jni之间的相互调用
public class ZKSDKJni {
	static {
		System.loadLibrary("");
	}

	public static void RecvAliOrderResult(String strOrder, int nErrCode) {

	}

	public static native int SendPingMsg();

	public static void OnPing1(int nAddVal) {
		System.out.println("Add Result " + String.valueOf(nAddVal));
	}

	/**
	 * A ping result is reported through onLogin, not a ping-specific callback. Only nRetCode 1 is
	 * logged as success; any other value prints failure.
	 */
	public static void RecvPing(int nRetCode, int nDetailError) {
		if (ZKCallBack.m_callBackListener != null) {
			ZKCallBack.m_callBackListener.onLogin(nRetCode);
		}
		if (nRetCode == 1) {
			System.out.println("OnPing Succeed");
		} else {
			System.out.println("OnPing Failed");
		}
	}

	public static native void SendRegisterMsg(String strName, String strPwd);

	/**
	 * Package-private, so code outside com.zk.jni can't call it. The listener is told before
	 * ZKRegisterActivity.
	 */
	static void RecvRegister(int nRetCode) {
		if (ZKCallBack.m_callBackListener != null) {
			ZKCallBack.m_callBackListener.onRegister(nRetCode);
		}

		ZKRegisterActivity.OnRecvRegister(nRetCode);
	}

	public static native void SendLoginMsg(String strName, String strPwd);

	static void RecvLogin(int nRetCode) {
		if (ZKCallBack.m_callBackListener != null) {
			ZKCallBack.m_callBackListener.onLogin(nRetCode);
		}

		// MainActivity.OnRecvLogin returns at once when no login screen is open, so in that case
		// the listener is the only receiver.
		MainActivity.OnRecvLogin(nRetCode);
	}

	public static native void SendConsumerMsg(String strMsgInfo);

	public static native void SendReqOrderMsg(String strReqData);

	// 收到订单信息后调起支付宝支付
	static void RecvAliOrder(String orderInfo, int nOrderIDLen) {
		// Uses the activity that StartPayForSDK stored. AliPayV2 only falls back to its argument
		// when m_Activity is still null, so here both refer to the same value.
		AliPay.AliPayV2(orderInfo, AliPay.m_Activity);
	}

	public static void RecvConsume(String strTransNo, int nAmt) {
		if (ZKCallBack.m_callBackListener != null) {
			// The listener gets 0 as its first argument and the amount unchanged.
			ZKCallBack.m_callBackListener.OnConsume(0, nAmt);
		}
	}

	public static native void Native();

	public static native int Add(int Param1, int Param2);

	public static native void CInterfaceSetLoginServerInfo(String ip, int Port);

	public static native void CInterfaceSetGateServerInfo(String ip, int Port);

	public static native void CInterfaceSetSessionKey(long sessionKey);

	public static native void CInterfaceConnect(String szIP, int Port);

	public static native void CInterfaceConnectEx(String szGateIP, int gatePort, String szLoginIP, int loginPort);

	public static native void CInterfaceClose();

	public static native int CInterfaceIsConnected();

	public static native int CInterfaceIsClosed();

	public static native void CInterfaceSocketInit();

	public static native void CInterfaceSocketFree();

	public static native int CInterfaceSendMsg(String data, int dwLen);

	public static native int CInterfaceSendEncryptMsg(String data, int dwLen);

	public static native int CInterfaceRecvMsg();
}

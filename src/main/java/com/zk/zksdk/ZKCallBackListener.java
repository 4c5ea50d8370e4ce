/*
 * Receives login and register result codes, charge sync, consumption counts and string messages.
 */
package com.zk.zksdk;

public interface ZKCallBackListener {
	void onLogin(int code);
	void onRegister(int code);
	void OnSyncCharge(String tradeNo, int cid, boolean buy_result);
	void OnConsume(int cid, int consume_num);
	void ToUnityMsg(String sMsg);
}

/*
 * Calls the native receive method forever on a daemon thread named ZKNetThreadWork.
 */
package com.zk.zksdk;

import com.zk.jni.ZKSDKJni;

/**
 * Network thread started by MainActivity.StartZKNetThread. It keeps asking the native side for
 * what the game's server has sent, which reaches the ZKSDKJni Recv* callbacks on this thread.
 */
public class ZKNetThreadWork extends Thread {

	public ZKNetThreadWork() {
		super("ZKNetThreadWork");
		// Daemon because run never returns, so the process can still exit while this loops.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			ZKSDKJni.CInterfaceRecvMsg();
		}
	}
}

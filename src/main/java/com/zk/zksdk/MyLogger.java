/*
 * Routes AppLog ILogger messages to Android's Log at info level under the SDK tag.
 */
package com.zk.zksdk;

import android.util.Log;

import com.bytedance.applog.ILogger;

public class MyLogger implements ILogger {
	@Override
	public void log(String msg, Throwable e) {
		Log.i(MainActivity.ZKSDKTAG, msg);
	}
}

/*
 * Returns exactly what ZKSDK.GetAppData returns for the same activity, so both ways of asking give
 * the same string.
 */
package com.zk.zksdk;

import android.app.Activity;

/**
 * Reads the app's signing certificate fingerprint; the digest itself is taken in ZKSDK.GetAppData.
 */
public class AppSigning {

	/**
	 * The SHA1 of the first signing certificate as 40 uppercase hex digits, or "" when it cannot
	 * be read.
	 */
	public static String getSha1(Activity context) {
		return ZKSDK.GetAppData(context);
	}
}

/*
 * Static Android helpers that keep one shared ZKCallBackListener, start the mediation ad SDK from
 * an ampersand-separated config string, request the phone-state permission, open the mediation
 * test tool, and look up another package's application class name or launcher activity name
 * through PackageManager. InitGrowMoreAds splits its string, turns the flags into booleans and
 * passes them to buildConfig. The builder's result goes straight into TTMediationAdSdk.initialize.
 * The listener field is public and static: SetListenerCB writes it, other code can read or replace
 * it directly, and nothing in these methods invokes it.
 */
package com.zk.zksdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.mtesttools.api.TTMediationTestTool;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class ZKCallBack {

	/**
	 * Overwrites any earlier listener. A null argument is stored as given.
	 */
	public static void SetListenerCB(ZKCallBackListener  _listener)
	{
		Log.i(MainActivity.ZKSDKTAG, "ZKSDKJni SetListenerCB");
		m_callBackListener = _listener;
	}

	public static void InitGrowMoreAds(String info, Context context) {
		// Expects "appid&appname&testflag&logflag". split drops trailing empty fields, so
		// "id&name&1&" gives only three fields and takes the error branch without initializing.
		String[] strinfo = info.split("&");
		int count = strinfo.length;
		Log.i(MainActivity.ZKSDKTAG, "InitGrowMoreAds info " + info + " count " + count);
		if(count >= 4)
		{
			String appid = strinfo[0];
			String appname = strinfo[1];
			// Any value other than exactly "0" turns the flag on, so "1", "true" and " 0" all
			// enable it.
			boolean is_open_test = !"0".equals(strinfo[2]);
			boolean is_openlog = !"0".equals(strinfo[3]);
			Log.i(MainActivity.ZKSDKTAG, "InitGrowMoreAds info " + info);
			TTMediationAdSdk.initialize(context, buildConfig(appid, appname, is_open_test, is_openlog));
		}
		else
		{
			Log.e(MainActivity.ZKSDKTAG, "InitGrowMoreAds param error ");
		}

	}

	public static void requestPermissionIfNecessary(Context context){
		TTMediationAdSdk.requestPermissionIfNecessary(context);
	}
	/**
	 * Runs only on API 23 and above, where runtime permissions exist. The request is sent whatever
	 * checkSelfPermission returns, and 102 is the request code the Activity gets back in
	 * onRequestPermissionsResult. The cast means the context must be an Activity, or a
	 * ClassCastException is thrown.
	 */
	public static void checkPermission(Context context){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


			context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			((Activity)context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
					102);
		}
	}

	public static void OpenGrowMoreAdsDebugTool(final Context context) {

		// The image callback only logs, so no image the test tool asks for is loaded by this code.
		TTMediationTestTool.launchTestTools(context, new TTMediationTestTool.ImageCallBack() {
			@Override
			public void loadImage(ImageView imageView, String imageUrl) {
				Log.e(MainActivity.ZKSDKTAG, "OpenGrowMoreAdsDebugTool !!");
			}
		});
	}

	/**
	 * Combines the four caller values with fixed Pangle options: not paid, texture view, title bar
	 * theme 1, notifications and lock-screen pages allowed, and direct download on network types 4
	 * and 3.
	 */
	private static TTAdConfig buildConfig(String appid, String appname, boolean is_open_test, boolean is_openlog) {
		//每一次TTAdConfig.Builder内部的属性设置都会存储在TTAdConfig中
		return new TTAdConfig.Builder()
				.appId(appid)
				.appName(appname)
				.openAdnTest(is_open_test)//如果是上架版本，请务必不要开启测试模式
				.isPanglePaid(false)
				.openDebugLog(is_openlog)//如果是上架版本，请务必不要开启日志打印
				.usePangleTextureView(true)
				.setPangleTitleBarTheme(1)
				.allowPangleShowNotify(true)
				.allowPangleShowPageWhenScreenLock(true)
				.setPangleDirectDownloadNetworkType(4, 3)
				.needPangleClearTaskReset()
				.build();
	}

	/**
	 * Returns the Application class name declared by package s. The result is null when
	 * StringUtils.isEmpty reports s empty, and "" when the package is not installed. It can also
	 * be null when the package declares no Application class, because ApplicationInfo.className is
	 * then null.
	 */
	public static String InitConfig(Activity context, String s) {
		if (StringUtils.isEmpty(s)) return null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(s, 0);

			if (null != applicationInfo) {
				return applicationInfo.className;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		return null;
	}
	/**
	 * Returns the class name of the first launcher activity that PackageManager reports for
	 * package s. It returns "" on each failure path: empty s, package not installed, or no
	 * launcher activity.
	 */
	public static String InitPkg(Activity context, String s) {
		if (StringUtils.isEmpty(s)) return "";

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(s, 0);

			if (null == packageInfo) {
				return "";
			}

			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(packageInfo.packageName);

			// Get all activities.
			List<ResolveInfo> resolveInfoList = pm
					.queryIntentActivities(resolveIntent, 0);

			// a package without a launcher activity has nothing to return
			if (resolveInfoList.isEmpty()) {
				return "";
			}

			// When a package has several launcher activities, only the first entry in
			// PackageManager's list is used.
			ResolveInfo resolveInfo = resolveInfoList.iterator().next();

			if (resolveInfo != null) {
				return resolveInfo.activityInfo.name;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

    /**
     * Shared slot that ZKSDK.SetListenerCB also writes through SetListenerCB. It stays null until
     * the first call.
     */
    public static ZKCallBackListener m_callBackListener;
}

/*
 * Extends the Unity player activity so it can open MainActivity, passing a caller-supplied name as
 * an intent extra.
 */
package com.zk.zksdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class ZKUnityActivity extends UnityPlayerActivity
{
	Context mContext = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// StartActivity0 builds its intent from this context, so it must be called after onCreate.
		mContext = this;
				
		Log.e("ZKSDK", "ZKUnityActivity Created");
	}
	
	public void StartActivity0(String name)
	{
		Intent intent = new Intent(mContext, MainActivity.class);
		// The string is stored under the key "name".
		intent.putExtra("name", name);
        Log.i(MainActivity.ZKSDKTAG, "StartActivity0 : Param " + name);
		startActivity(intent);
	}
	
}

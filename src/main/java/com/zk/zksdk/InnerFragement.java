/*
 * Requests READ_PHONE_STATE from the host activity when the fragment starts, passes the answer on
 * to BaiduAction, and then removes itself through the FragmentManager given to its constructor.
 * That manager must be the one the fragment was added with, since the removal transaction is built
 * from it.
 */
package com.zk.zksdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobads.action.BaiduAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 用于处理权限申请
public class InnerFragement extends Fragment{

	/**
	 * Kept so the fragment can remove itself once the permission answer arrives.
	 */
	FragmentManager fragmentManager = null;
	public InnerFragement(FragmentManager fragment_manager) {		
		fragmentManager = fragment_manager;
    }
	@Override
    public void onStart() {
        super.onStart();
        checkAndRequestPermission();
    }    
    /**
     * Activity.checkSelfPermission exists from API 23, as the annotation marks. When the
     * permission is already granted nothing is requested, so onRequestPermissionsResult is never
     * called and the fragment stays attached.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
    	Log.i(MainActivity.ZKSDKTAG, "checkAndRequestPermission ");
        
        List<String> lackedPermission = new ArrayList<String>();

        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the value onRequestPermissionsResult checks to match the answer
            // to this request.
            requestPermissions(requestPermissions, 1024);
            Log.i(MainActivity.ZKSDKTAG, "requestPermissions ");
        }
    }

    /**
     * An empty array returns true; the platform passes empty arrays when a permission request is
     * interrupted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	Log.i(MainActivity.ZKSDKTAG, "onRequestPermissionsResult "+requestCode+Arrays.toString(permissions)+Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a denial, the settings hint appears only when shouldShowRequestPermissionRationale
        // is true, meaning the user declined without choosing not to be asked again.
        if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults)) {
            // 没有获得授权
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                Toast.makeText(getActivity(), "应用缺少必要的权限！请点击\"电话权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            }
        	Log.i(MainActivity.ZKSDKTAG, "用户拒绝授权 ");
        } 
        
        Log.i(MainActivity.ZKSDKTAG, "用户同意授权 ");
        // Removal happens after every answer, granted or denied, so the fragment does not ask
        // again on a later start.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }
}

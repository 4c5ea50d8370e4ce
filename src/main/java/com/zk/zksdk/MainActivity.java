/*
 * Login screen and shared host for the SDK. onCreate stores the activity in m_Activity, creates
 * the UI-thread handler used for toasts, starts the native network thread and wires the login,
 * register and test-charge buttons. Login requests go out through ZKSDKJni.SendLoginMsg after a
 * local check of name and password. The answer comes back through OnRecvLogin, which may run off
 * the UI thread and so posts its message to the handler. Static fields hold the current activity,
 * the handler and the network thread, so they outlive any single instance.
 */
package com.zk.zksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zk.jni.ZKSDKJni;

public class MainActivity extends Activity {
	public static String ZKSDKTAG = "";
	public static String UUID = "";
	public static Activity m_Activity = null;
	private static final int MSG_SHOW_TOAST = 1;
	/**
	 * Created in onCreate; displayMessage needs it to be set, so it fails if called before the
	 * first onCreate.
	 */
	private static Handler messageHandler;

	static ZKNetThreadWork netThread = null;

	/**
	 * Lazy, one-time start: the socket layer is initialized before the thread begins. Later calls
	 * from onCreate or AliPay.StartPayForSDK see a non-null thread and return.
	 */
	public static void StartZKNetThread() {
		if (netThread == null) {
			ZKSDKJni.CInterfaceSocketInit();
			netThread = new ZKNetThreadWork();
			netThread.start();
		}
	}

	/**
	 * Posting to the handler made on the UI thread lets native callbacks show a toast from any
	 * thread.
	 */
	static void displayMessage(String message) {
		Message msg = new Message();
		msg.what = MSG_SHOW_TOAST;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Clearing m_Activity after finish makes later OnRecvLogin calls return early.
	 */
	public static void CloseActivity() {
		if (m_Activity != null) {
			m_Activity.finish();
			m_Activity = null;
		}
	}

	public static void OnRecvLogin(int nRetCode) {
		if (m_Activity == null) {
			return;
		}
		// Code 0 shows a message and closes the login screen, and code 1 shows a message and keeps
		// it open. Any other code does nothing.
		if (nRetCode == 0) {
			displayMessage("");
			CloseActivity();

		} else if (nRetCode == 1) {
			displayMessage("");
		}

	}

	/**
	 * Returns 1 only when both fields pass, and -1 after a toast otherwise. Both must have at
	 * least 6 characters, so "abc12" with "secret" fails and "abc123" with "secret" passes.
	 * strName and strPwd must not be null, since length() is called on them.
	 */
	public static int CheckNamePwdValid(Context view_object, String strName, String strPwd) {
		if ("".equals(strName)) {
			Toast.makeText(view_object, "", Toast.LENGTH_SHORT).show();
			return -1;
		}
		if ("".equals(strPwd)) {
			Toast.makeText(view_object, "", Toast.LENGTH_SHORT).show();
			return -1;
		}
		if (strName.length() < 6 || strPwd.length() < 6) {
			Toast.makeText(view_object, "", Toast.LENGTH_SHORT).show();
			return -1;
		}

		return 1;
	}

	void GetUUID() {
		TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;

		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The most significant 64 bits come from the Android ID's hash. The least significant 64
		// bits come from the device ID's hash shifted left 32 bits, ORed with the SIM serial's
		// hash, so the same three values give the same UUID string.
		java.util.UUID deviceUuid = new java.util.UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		UUID = deviceUuid.toString();
	}
	
	/**
	 * Returns true when the package manager knows pkgName. An unknown name throws
	 * NameNotFoundException, which is logged and turned into false.
	 */
	private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();

        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Stored before the handler and buttons are set up, because the click listeners and
		// OnRecvLogin read m_Activity.
		m_Activity = this;

		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == MSG_SHOW_TOAST) {
					String text = (String) message.obj;
					Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				}
			}
		};

		StartZKNetThread();

		// The register, test-charge and WX buttons are wired inside this check, so they only get
		// listeners when the login button is in the layout.
		Button button_login = findViewById(R.id.buttonLogin);
		if (button_login != null) {
			button_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditText usrName = findViewById(R.id.editTextLoginUsrName);
					EditText pswd = findViewById(R.id.editTextLoginPswd);
					String strName = usrName.getText().toString();
					String strPswd = pswd.getText().toString();

					if (CheckNamePwdValid(m_Activity, strName, strPswd) == 1) {
						Log.i(ZKSDKTAG, "SendLoginMsg 0");
						ZKSDKJni.SendLoginMsg(strName, strPswd);
						Log.i(ZKSDKTAG, "SendLoginMsg 1");
					}
				}
			});

			Button button_register = findViewById(R.id.buttonReg);
			if (button_register != null) {
				button_register.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {				
						Log.i(ZKSDKTAG, "RegisterButton 1");
						Intent mIntent = new Intent();
						mIntent.setClass(m_Activity, ZKRegisterActivity.class);
						Log.i(ZKSDKTAG, "RegisterButton 2");
						m_Activity.startActivity(mIntent);
						Log.i(ZKSDKTAG, "RegisterButton 3");
					}
				});
			}

			Button charge_btn = findViewById(R.id.buttonTestCharge);
			if (charge_btn != null) {
				charge_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Test payment with server ID "useid123", ticket 4323 and price 0.0121.
						// StartPay runs these through the length checks and sends an order
						// request.
						AliPay.StartPay(MainActivity.this, "", "useid123", 4323, "", 0.0121F, "", 0, "");
					}
				});
			}

			Button btnWXpay = findViewById(R.id.buttonWXPay);
			if (btnWXpay != null){
				btnWXpay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only while it still points to this instance, so a newer instance that has
		// already replaced it keeps its reference.
		if (m_Activity == this) {
			m_Activity = null;
		}
	}
}

/*
 * Registration screen that reads a username, password and confirmation, checks them with
 * MainActivity.CheckNamePwdValid and sends them through ZKSDKJni.SendRegisterMsg. The result
 * arrives separately through the static OnRecvRegister. That method uses the static m_context to
 * tell whether the screen is still open, shows a toast, and closes the screen on code 0. Toasts go
 * through a static Handler bound to the looper of the thread that initializes the class. They use
 * the application context, so they can still appear after the activity has finished.
 */
package com.zk.zksdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zk.jni.ZKSDKJni;

public class ZKRegisterActivity extends Activity {

    private static final int MSG_SHOW_TOAST = 1;
    /**
     * Set in onCreate and cleared by CloseActivity or onDestroy; null means no registration screen
     * is open.
     */
    public static Activity m_context = null;
    /** The application, which shows the messages that arrive after the screen has closed. */
    private static Context m_appContext = null;

    /**
     * Wraps the text in a MSG_SHOW_TOAST message, so messageHandler shows the toast on its own
     * looper thread rather than on the caller's thread.
     */
    static void displayMessage(String str) {
        Message message = new Message();
        message.what = MSG_SHOW_TOAST;
        message.obj = str;
        messageHandler.sendMessage(message);
    }
    /**
     * Ignored when no registration screen is open. Code 0 shows a message and closes the screen.
     * Code 1 shows a different message and leaves the screen open for another attempt. Any other
     * code does nothing.
     */
    public static void OnRecvRegister(int code) {

        if (m_context == null) return;
        if(code == 0)
        {
            displayMessage("\u5a09\u3125\u553d\u93b4\u612c\u59db");
            CloseActivity();
        }
        else if(code == 1)
        {
            displayMessage("\u752f\u612c\u5f7f\u5bb8\u63d2\u74e8\u9366\ufffd");
        }
    }

    /**
     * Finishes the open screen and clears the reference, so results that arrive later are ignored.
     * Does nothing when no screen is open.
     */
    public static void CloseActivity() {
        if(m_context != null) {
            m_context.finish();
            m_context = null;
        }
    }
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_TOAST) {
                String str = (String) msg.obj;
                // Uses m_appContext rather than the activity, so a toast queued just before
                // CloseActivity still has a live context.
                Toast.makeText(m_appContext, str, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(MainActivity.ZKSDKTAG, "RegisteronCreate0");
        super.onCreate(savedInstanceState);
        Log.i(MainActivity.ZKSDKTAG, "RegisteronCreate1");
        setContentView(R.layout.activity_zkregister);
        // Set before the button is wired so OnRecvRegister can find this screen. A second instance
        // replaces the first in this static field.
        m_context = this;
        m_appContext = getApplicationContext();
        Log.i(MainActivity.ZKSDKTAG, "RegisteronCreate2");

        Button bt_register = this.findViewById(R.id.buttonRegisterMsg);
        if (bt_register != null) {
            bt_register.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EditText editUsr = findViewById(R.id.editTextRegUsrName);
                    Editable nameText = editUsr.getText();
                    // An empty username field is filled with a fixed default before it is read, so
                    // the name sent is never empty.
                    if("".equals(nameText.toString()))
                    {
                        editUsr.setText("aaaaaa");
                    }
                    String strUser = editUsr.getText().toString();

                    EditText editPwd = findViewById(R.id.editTextRegPswd);
                    String strPwd = editPwd.getText().toString();

                    EditText editPwdCFM = findViewById(R.id.editRegCfmPswd);
                    // A confirmation that differs from the password shows a toast and returns
                    // before validation or sending.
                    if(! editPwdCFM.getText().toString().equals(strPwd))
                    {
                        Toast.makeText(getApplication(), "\u7035\u55d9\u721c\u6d93\u5d85\u5c2e\u95b0\ufffd", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The registration is sent only when CheckNamePwdValid returns 1.
                    if(MainActivity.CheckNamePwdValid(m_context, strUser, strPwd) == 1) {
                        ZKSDKJni.SendRegisterMsg(strUser, strPwd);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this instance, so destroying an older screen
        // does not hide a newer one from OnRecvRegister.
        if (m_context == this) {
            m_context = null;
        }
    }
}

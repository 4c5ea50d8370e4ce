/*
 * Prints each step to standard output rather than asserting, so a reader can follow the order the
 * game side uses. The listener and the server address are set before StartActivity0, and the login
 * screen is then built from the Intent it produced. Robolectric's log output goes to the same
 * stream, so the SDK's own lines appear between the game's prints.
 */
package com.zk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zk.gameserver.GameServer;
import com.zk.jni.ZKSDKJni;
import com.zk.zksdk.MainActivity;
import com.zk.zksdk.ZKCallBackListener;
import com.zk.zksdk.ZKSDK;
import com.zk.zksdk.ZKUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part: starts the game-server stand-in, creates the game's activity, sets a
 * listener that prints what the SDK reports, hands the server's address to the SDK and opens the
 * login screen. Run with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void openLoginScreen() throws Exception {
        // Sends Robolectric's captured android.util.Log output to standard output, interleaving it
        // with the println calls.
        ShadowLog.stream = System.out;
        // Port 0 asks for any free port, and try-with-resources closes the server when the example
        // ends.
        try (GameServer server = new GameServer(0)) {
            ZKUnityActivity game = Robolectric.setupActivity(ZKUnityActivity.class);
            ZKSDK.SetListenerCB(new ZKCallBackListener() {
                public void onLogin(int code) {
                    System.out.println("game: onLogin " + code);
                }

                public void onRegister(int code) {
                    System.out.println("game: onRegister " + code);
                }

                public void OnSyncCharge(String tradeNo, int cid, boolean buy_result) {
                    System.out.println("game: OnSyncCharge " + tradeNo + " " + cid + " " + buy_result);
                }

                public void OnConsume(int cid, int consume_num) {
                    System.out.println("game: OnConsume " + cid + " " + consume_num);
                }

                public void ToUnityMsg(String sMsg) {
                    System.out.println("game: ToUnityMsg " + sMsg);
                }
            });
            System.out.println("game: listener set");
            // The host and port are known only after the server has started, so they are handed to
            // the native side here rather than fixed in advance.
            ZKSDKJni.CInterfaceSetLoginServerInfo(server.getHost(), server.getPort());
            System.out.println("game: server at " + server.getHost() + ":" + server.getPort());
            game.StartActivity0("Heroes");
            // Android opens the screen that StartActivity0 asked for.
            Intent intent = shadowOf(game).getNextStartedActivity();
            // Builds the login activity from that very Intent so its "name" extra, which carries
            // StartActivity0's argument, can be printed.
            MainActivity login = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            System.out.println("game: login screen open, name " + login.getIntent().getStringExtra("name"));
        }
    }
}

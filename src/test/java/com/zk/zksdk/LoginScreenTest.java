/*
 * Runs the login and register screens end to end against TestGame's shared game server. The test
 * types into the EditText fields, clicks, and waits for the SDK's callback on TestGame's event
 * queue. Screens are opened as Android would open them, by building each activity from the Intent
 * the previous one started. The server keeps registrations for the whole run, so names come from
 * TestGame.newName. Toast counts add up within a test, which is why awaitToasts asks for 1 and
 * then 2.
 */
package com.zk.zksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zk.jni.ZKSDKJni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private TestGame game;

    @Before
    public void setUp() throws Exception {
        game = TestGame.start();
    }

    /** What the system does with the Intent an activity started. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Fails unless the next started Intent targets the expected screen, then builds that
        // screen from the Intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static MainActivity openLoginScreen() {
        ZKUnityActivity unity = Robolectric.setupActivity(ZKUnityActivity.class);
        unity.StartActivity0("Heroes");
        return open(unity, MainActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void login(MainActivity screen, String name, String password) {
        type(screen, R.id.editTextLoginUsrName, name);
        type(screen, R.id.editTextLoginPswd, password);
        screen.findViewById(R.id.buttonLogin).performClick();
    }

    private ZKRegisterActivity register(MainActivity login, String name, String password, String confirmation) {
        login.findViewById(R.id.buttonReg).performClick();
        ZKRegisterActivity screen = open(login, ZKRegisterActivity.class);
        type(screen, R.id.editTextRegUsrName, name);
        type(screen, R.id.editTextRegPswd, password);
        type(screen, R.id.editRegCfmPswd, confirmation);
        screen.findViewById(R.id.buttonRegisterMsg).performClick();
        return screen;
    }

    /** Registers a name no test has used; the screen shows its message and closes. */
    private String registerNewName(MainActivity login, String password) throws Exception {
        String name = TestGame.newName();
        ZKRegisterActivity registration = register(login, name, password, password);
        assertEquals("onRegister 0", game.next());
        // ZKRegisterActivity clears its static m_context as it closes, and that happens
        // asynchronously, so the test polls for it.
        TestGame.awaitTrue(() -> ZKRegisterActivity.m_context == null);
        assertTrue(registration.isFinishing());
        // The registration message is the first toast of the test.
        TestGame.awaitToasts(1);
        return name;
    }

    @Test
    public void startActivity0OrStartZKSDKOpensTheLoginScreenWithTheNetworkThread() {
        MainActivity screen = openLoginScreen();
        assertEquals("Heroes", screen.getIntent().getStringExtra("name"));
        // netThread is a static field that is already running once the login screen has opened.
        assertTrue(MainActivity.netThread.isAlive());
        ZKSDK.StartZKSDK(screen);
        // StartZKSDK starts another login screen, just as StartActivity0 does.
        open(screen, MainActivity.class);
    }

    @Test
    public void registeredNameLogsInOnlyWithItsPassword() throws Exception {
        MainActivity screen = openLoginScreen();
        String name = registerNewName(screen, "secret1");

        // 'wrong12' is long enough to pass the screen's own checks, so it is the server that
        // refuses it, with code 1.
        login(screen, name, "wrong12");
        assertEquals("onLogin 1", game.next());
        // This is the second toast of the test, after the registration message.
        TestGame.awaitToasts(2);
        assertFalse(screen.isFinishing());

        login(screen, name, "secret1");
        assertEquals("onLogin 0", game.next());
        TestGame.awaitTrue(screen::isFinishing);
    }

    @Test
    public void shortOrEmptyNameOrPasswordSendsNothing() throws Exception {
        MainActivity screen = openLoginScreen();
        // The name "abc", the empty password, the empty name and the five-character "12345" are
        // each stopped before sending, with one toast apiece.
        login(screen, "abc", "secret1");
        login(screen, "player", "");
        login(screen, "", "secret1");
        login(screen, "player", "12345");
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(game.none());
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        MainActivity screen = openLoginScreen();
        String name = registerNewName(screen, "secret1");
        // Same name with a new password: the server answers 1 and the register screen stays open.
        ZKRegisterActivity again = register(screen, name, "other12", "other12");
        assertEquals("onRegister 1", game.next());
        TestGame.awaitToasts(2);
        assertFalse(again.isFinishing());
    }

    @Test
    public void mismatchedConfirmationOrShortNameSendsNothing() throws Exception {
        MainActivity screen = openLoginScreen();
        // A mismatched confirmation and a three-letter name each give a toast and send no request.
        register(screen, TestGame.newName(), "secret1", "secret2");
        register(screen, "abc", "secret1", "secret1");
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(game.none());
    }

    @Test
    public void pingConsumeAndRawSendReachTheListener() throws Exception {
        // Native calls that bypass the screens. A ping is answered through onLogin with 1, and a
        // consume of "60" through OnConsume with cid 0.
        ZKSDKJni.SendPingMsg();
        assertEquals("onLogin 1", game.next());
        ZKSDKJni.SendConsumerMsg("60");
        assertEquals("OnConsume 0 60", game.next());
        assertEquals(1, ZKSDKJni.CInterfaceIsConnected());
        // After the close, CInterfaceConnect reconnects to the same shared server so the raw send
        // below has a connection.
        ZKSDKJni.CInterfaceClose();
        assertEquals(1, ZKSDKJni.CInterfaceIsClosed());
        ZKSDKJni.CInterfaceConnect(TestGame.server.getHost(), TestGame.server.getPort());
        // With length 5 the call returns 5, and the server replies just as it did to SendPingMsg.
        assertEquals(5, ZKSDKJni.CInterfaceSendMsg("PING\nrest", 5));
        assertEquals("onLogin 1", game.next());
        assertEquals(5, ZKSDKJni.Add(2, 3));
    }
}

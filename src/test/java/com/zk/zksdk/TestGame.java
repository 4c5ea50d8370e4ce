/*
 * Serves the test classes as both the game-server fixture and the ZKCallBackListener. Each
 * callback becomes a string such as "onLogin 0" on a blocking queue that tests read in order. The
 * server is static and started once per JVM, so registered names persist across tests and newName
 * keeps them unique. Each start() installs a fresh listener, so events meant for an earlier test's
 * listener never reach the new queue.
 */
package com.zk.zksdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.zk.gameserver.GameServer;
import com.zk.jni.ZKSDKJni;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Plays the game's part for the tests: one game server for the run, and a listener that records. */
class TestGame implements ZKCallBackListener {
    /**
     * Created lazily by start and never closed here; other tests read its host and port.
     */
    static GameServer server;
    private static final AtomicInteger names = new AtomicInteger();
    /**
     * Filled on whatever thread the SDK calls back on and drained by the test thread, hence a
     * blocking thread-safe queue.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /** Starts the server once, hands its address to the SDK and sets a new recording listener. */
    static TestGame start() throws IOException {
        if (server == null) {
            server = new GameServer(0);
        }
        // Repeated on every start so the SDK targets this server even if an earlier test set a
        // different address.
        ZKSDKJni.CInterfaceSetLoginServerInfo(server.getHost(), server.getPort());
        MainActivity.StartZKNetThread();
        TestGame game = new TestGame();
        ZKSDK.SetListenerCB(game);
        return game;
    }

    /** A user name that no test has used yet. */
    static String newName() {
        return "player" + names.incrementAndGet();
    }

    /** The next callback the SDK made, waiting up to ten seconds; null when none came. */
    String next() throws InterruptedException {
        return events.poll(10, TimeUnit.SECONDS);
    }

    /** Null when no callback comes within half a second. */
    String none() throws InterruptedException {
        return events.poll(500, TimeUnit.MILLISECONDS);
    }

    /** Everything logged under tag, one line each. */
    static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, then checks once more so a timeout
        // fails through assertTrue.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper until n toasts have been shown in all. */
    static void awaitToasts(int n) throws InterruptedException {
        awaitTrue(() -> {
            // Toasts are posted to the main looper, so it is idled on every poll before counting.
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.shownToastCount() == n;
        });
    }

    @Override
    public void onLogin(int code) {
        events.add("onLogin " + code);
    }

    @Override
    public void onRegister(int code) {
        events.add("onRegister " + code);
    }

    @Override
    public void OnSyncCharge(String tradeNo, int cid, boolean buy_result) {
        events.add("OnSyncCharge " + tradeNo + " " + cid + " " + buy_result);
    }

    @Override
    public void OnConsume(int cid, int consume_num) {
        events.add("OnConsume " + cid + " " + consume_num);
    }

    @Override
    public void ToUnityMsg(String sMsg) {
        events.add("ToUnityMsg " + sMsg);
    }
}

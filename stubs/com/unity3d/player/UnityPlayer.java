/* Stand-in for Unity's com.unity3d.player.UnityPlayer: there is no Unity engine here, so a message
 * for the game is logged under the tag "UnityPlayer" as "object method message". */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}

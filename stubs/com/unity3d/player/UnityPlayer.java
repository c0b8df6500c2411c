// Stand-in for the Unity engine's player, which no registry serves: a message meant for the
// game is logged under the tag UnityPlayer.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}

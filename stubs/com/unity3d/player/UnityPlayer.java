// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage logs what the Java side sends to the game's scripts.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

  public static void UnitySendMessage(String gameObject, String methodName, String message) {
    // Nothing is delivered to the game.
    Log.i("UnityPlayer", gameObject + " " + methodName + " " + message);
  }
}

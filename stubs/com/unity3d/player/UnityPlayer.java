// Stand-in for the Unity engine's player class, with only the members the plug-in uses:
// the host's activity, and the message to a Unity object, which is logged here.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	/**
	 * Unity itself calls the method on the named GameObject; nothing runs here.
	 */
	public static void UnitySendMessage(String gameObject, String method, String param) {
		Log.i("UnityPlayer", gameObject + " " + method + " " + param);
	}
}

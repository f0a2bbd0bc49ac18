/*
 * Plays Unity's part with a store URL built from the application id, then prints the dialog title
 * and the text of each view in its layout. It asserts nothing, so it fails only if a step throws.
 */
package com.lorrador.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renraro.ubongo.playades.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Plays Unity's part: shows the rate dialog and prints what it holds. */
@RunWith(RobolectricTestRunner.class)
public class RateMyAppExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		AndroidRateMyApp rate = new AndroidRateMyApp(activity);
		rate.SetMembers("RateMyApp", "Rate this app", "Enjoying the game?", "Later", "Rate now", "No, thanks",
				"market://details?id=" + BuildConfig.APPLICATION_ID);
		rate.ShowRateDialog();
		// Without this, dialog work posted to the main thread has not run yet.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println(shadowOf(dialog).getTitle());
		// Every child is cast to TextView, so a child of another type throws.
		ViewGroup ll = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < ll.getChildCount(); i++) {
			System.out.println(((TextView) ll.getChildAt(i)).getText());
		}
	}
}

/*
 * Checks the rate dialog under Robolectric: the texts it shows and the result each button reports
 * through UnityPlayer.UnitySendMessage, which the stub writes as a "UnityPlayer" log line that the
 * tests read back. Before every test, setUp builds one activity, makes it
 * UnityPlayer.currentActivity, sets the members and shows a dialog. The reported codes are 1 when
 * the store link opens, -1 when nothing can open it, 0 for Remind and 2 for Ignore.
 */
package com.lorrador.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidRateMyAppTest {
	private static final String URL = "market://details?id=com.renraro.ubongo";
	private Activity activity;
	private AndroidRateMyApp rate;
	private Dialog dialog;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		rate = new AndroidRateMyApp(activity);
		// Arguments run object name, title, message, remind, rate, ignore, URL, but the buttons
		// appear in the order Rate, Remind, Ignore.
		rate.SetMembers("Rater", "Title", "Message", "Remind", "Rate", "Ignore", URL);
		show();
	}

	private void show() {
		rate.ShowRateDialog();
		// Runs work posted to the main thread, so the dialog exists before the latest one is
		// fetched.
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowDialog.getLatestDialog();
	}

	/**
	 * Relies on the content's first child holding message (0), Rate (1), Remind (2) and Ignore
	 * (3); a different layout breaks the casts.
	 */
	private TextView view(int index) {
		ViewGroup content = dialog.findViewById(android.R.id.content);
		return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private void assertSent(String result) {
		// Reads only the first UnityPlayer entry, then clears the log so a later call in the same
		// test finds its own message at index 0.
		assertEquals("Rater OnRateMyAppButtonResult " + result, ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
		ShadowLog.clear();
	}

	@Test
	public void showsTitleMessageAndButtonsInOrder() {
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle());
		String[] texts = {"Message", "Rate", "Remind", "Ignore"};
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], view(i).getText().toString());
		}
	}

	@Test
	public void rateNowOpensUrlSendsOneAndDismisses() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		// Makes the VIEW intent resolvable; the test below leaves it out to get -1.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
		view(1).performClick();
		assertTrue(intent.filterEquals(shadowOf(activity).getNextStartedActivity()));
		assertSent("1");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateNowWithoutAppSendsMinusOneAndStaysOpen() {
		view(1).performClick();
		assertSent("-1");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void remindSendsZeroAndIgnoreSendsTwo() {
		// Remind is clicked on the earlier of two shown dialogs, restored here after the second
		// show() replaced it.
		Dialog first = dialog;
		show();
		dialog = first;
		view(2).performClick();
		assertSent("0");
		assertFalse(dialog.isShowing());
		// A fresh dialog is needed because Remind dismissed the first one.
		show();
		view(3).performClick();
		assertSent("2");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sendCallbackBeforeSetMembersSendsNothing() {
		// A new instance with no members set is expected to log nothing.
		new AndroidRateMyApp(activity).sendCallback("OnRateMyAppButtonResult", "1");
		assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
	}
}

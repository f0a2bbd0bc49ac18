/*
 * Shows a three-button rating dialog for a Unity game and reports the chosen button back to Unity.
 * SetMembers stores the texts, the rating URL and the name of the Unity object that receives
 * results; ShowRateDialog reads those fields when it runs, so they must be set first. Each button
 * made by CreateButton reports its id through sendCallback as OnRateMyAppButtonResult and closes
 * the dialog, and the rate-now button first opens the URL.
 */
package com.lorrador.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buongiorno.wrapper.StartActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * AndroidRateMyApp class.
 *
 * Implements a Rate dialog, launched from Unity.
 */

public class AndroidRateMyApp {
	private String callbackObjectName;
	private String windowTitle;
	private String windowMessage;
	private String windowButtonRemind;
	private String windowButtonRateNow;
	private String windowButtonIgnore;
	private String url;
	private Activity mActivity;
	/**
	 * Replaced by a new dialog on each ShowRateDialog call.
	 */
	private Dialog dialog;

	public AndroidRateMyApp(Activity activity) {
		mActivity = activity;
		Log.i("JavaClass", "Constructor called with activity = " + mActivity);
	}

	public void sendCallback(String function, String param) {
		Log.i("AndroidRateMyApp", "callbackObjectName=" + this.callbackObjectName + " function=" + function + " param=" + param);

		// Without a callback object name, results are only logged.
		if (this.callbackObjectName != null) {
			UnityPlayer.UnitySendMessage(this.callbackObjectName, function, param);
		}
	}

	/**
	 * Stores the Unity callback object, the dialog texts and the rating URL.
	 */
	public void SetMembers(String callbackObjectName, String title, String message, String remind, String rateNow, String ignore, String url) {
		this.callbackObjectName = callbackObjectName;
		this.windowTitle = title;
		this.windowMessage = message;
		this.windowButtonRemind = remind;
		this.windowButtonRateNow = rateNow;
		this.windowButtonIgnore = ignore;
		this.url = url;
	}

	public void ShowRateDialog() {
		Log.i("AndroidRateMyApp", "TestDialog");

		// Views must be created and shown on the UI thread, so the work is posted there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = new Dialog(mActivity);
				dialog.setTitle(windowTitle);

				LinearLayout ll = new LinearLayout(mActivity);
				ll.setOrientation(LinearLayout.VERTICAL);

				TextView tv = new TextView(mActivity);
				tv.setText(windowMessage);
				tv.setWidth(240);
				tv.setPadding(4, 0, 4, 10);
				ll.addView(tv);

				// Ids reported to Unity are "1" for rate now, "0" for remind and "2" for ignore,
				// and the buttons appear in that order below the message.
				ll.addView(CreateButton(windowButtonRateNow, "1", true, dialog));
				ll.addView(CreateButton(windowButtonRemind, "0", false, dialog));
				ll.addView(CreateButton(windowButtonIgnore, "2", false, dialog));

				dialog.setContentView(ll);
				dialog.show();
			}
		});
	}

	private Button CreateButton(String text, final String buttonId, final boolean rateNow, final Dialog dialog) {
		Button btn = new Button(mActivity);
		btn.setText(text);

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (rateNow) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// Resolving the intent first lets a URL that nothing can open be reported as
					// "-1" instead of starting an activity.
					List<ResolveInfo> list = mActivity.getPackageManager().queryIntentActivities(intent,0);

					// No activity can handle the URL: report failure and keep the dialog open
					if (list.size() <= 0) {
						Log.e("AndroidRateMyApp", "no app to open the marked url");
						sendCallback("OnRateMyAppButtonResult", "-1");
						return;
					}

					StartActivity.startActivity(mActivity, intent);
				}

				// Remind and ignore come straight here, reporting only their id.
				sendCallback("OnRateMyAppButtonResult", buttonId);
				// Dismisses the dialog that holds this button.
				dialog.dismiss();
			}
		});

		return btn;
	}
}

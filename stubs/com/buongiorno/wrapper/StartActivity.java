// Replacement for the outside wrapper library's StartActivity: starts an intent from an activity.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Intent;

public class StartActivity {
	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}

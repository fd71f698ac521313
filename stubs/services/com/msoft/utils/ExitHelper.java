// Stand-in for the msoft ad library's ExitHelper: onExit opens nothing (ExitDialog asks).
package com.msoft.utils;

import android.app.Activity;

public class ExitHelper {
	public ExitHelper(Activity activity, boolean showAds) {
	}

	public void onExit() {
	}
}

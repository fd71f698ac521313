// Stand-in for the msoft ad library's AdHelper: shows no ads.
package com.msoft.utils;

import android.app.Activity;

public class AdHelper {
	public AdHelper(Activity activity, String level, String version) {
	}
}

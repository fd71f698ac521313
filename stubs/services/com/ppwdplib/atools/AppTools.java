// Stand-in for the ppwdplib analytics library's AppTools: no network, nothing recorded.
package com.ppwdplib.atools;

import android.content.Context;

public class AppTools {
	public static void init(Context context, String appId, String appName, String store, String channel) {
	}

	/** No ad level is known offline; callers fall back to "2". */
	public static String getLevel() {
		return null;
	}
}

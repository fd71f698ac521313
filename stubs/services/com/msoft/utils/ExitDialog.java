// Stand-in for the msoft ad library's ExitDialog: a plain dialog confirming the exit, no ads.
package com.msoft.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class ExitDialog {
	private final Activity activity;

	public ExitDialog(Activity activity) {
		this.activity = activity;
	}

	/** Yes finishes the activity; No only closes the dialog. */
	public void show() {
		new AlertDialog.Builder(activity)
				.setTitle("Exit")
				.setMessage("Do you want to exit the game?")
				.setPositiveButton("Yes", (dialog, which) -> activity.finish())
				.setNegativeButton("No", null)
				.show();
	}
}

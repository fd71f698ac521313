/*
 * Dialog button listener that quits the app by releasing the sound manager and then killing the
 * current process.
 */
package com.selbevia.andrio;

import android.content.DialogInterface;
import android.os.Process;

class ExitClickListener implements DialogInterface.OnClickListener {
   final MenuActivity activity;

   ExitClickListener(MenuActivity menuActivity) {
      this.activity = menuActivity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Released first, because nothing after killProcess runs.
      SoundManager.release();
      Process.killProcess(Process.myPid());
   }
}

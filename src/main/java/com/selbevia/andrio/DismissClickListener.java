package com.selbevia.andrio;

import android.content.DialogInterface;

/**
 * Click handler that takes no action of its own.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
   final MenuActivity activity;

   DismissClickListener(MenuActivity menuActivity) {
      this.activity = menuActivity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}

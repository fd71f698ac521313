/*
 * Handler tied to the menu activity that ignores every message, since each one falls to the
 * default branch and returns.
 */
package com.selbevia.andrio;

import android.os.Handler;
import android.os.Message;

class MenuHandler extends Handler {
   final MenuActivity activity;

   MenuHandler(MenuActivity menuActivity) {
      this.activity = menuActivity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      default:
         return;
      }
   }
}

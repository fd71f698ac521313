/*
 * Handler that passes every message straight to Handler's default handling, which does nothing.
 */
package com.selbevia.andrio;

import android.os.Handler;
import android.os.Message;

class NoopHandler extends Handler {
   @Override
   public void handleMessage(Message message) {
      if(message.what <= 0) {
      }

      super.handleMessage(message);
   }
}

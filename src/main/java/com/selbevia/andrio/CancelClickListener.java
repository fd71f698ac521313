/*
 * Ends the owning InputNameFail screen with RESULT_CANCELED and an empty Intent when the view is
 * clicked, so the caller sees a cancel.
 */
package com.selbevia.andrio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Dialog button listener whose click handler is empty, so pressing the button runs no action of
 * its own.
 */
class CancelClickListener implements View.OnClickListener {
   final InputNameFail activity;

   CancelClickListener(InputNameFail activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      this.activity.setResult(Activity.RESULT_CANCELED, intent);
      this.activity.finish();
   }
}

/*
 * Ends the owning InputNameFail screen with RESULT_OK and an empty Intent when clicked, so the
 * caller's result callback sees success.
 */
package com.selbevia.andrio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OkClickListener implements View.OnClickListener {
   final InputNameFail activity;

   OkClickListener(InputNameFail activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }
}

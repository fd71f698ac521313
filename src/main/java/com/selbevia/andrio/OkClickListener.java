package com.selbevia.andrio;

import android.content.Intent;
import android.view.View;

class OkClickListener implements View.OnClickListener {
   final InputNameFail activity;

   OkClickListener(InputNameFail fail) {
      this.activity = fail;
   }

   @Override
   public void onClick(View view) {
      // The result intent carries no extras.
      Intent intent = new Intent();
      // -1 is Activity.RESULT_OK for the caller.
      this.activity.setResult(-1, intent);
      this.activity.finish();
   }
}

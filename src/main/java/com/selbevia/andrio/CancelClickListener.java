package com.selbevia.andrio;

import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final InputNameFail activity;

   CancelClickListener(InputNameFail fail) {
      this.activity = fail;
   }

   @Override
   public void onClick(View view) {
      // The result intent carries no extras.
      Intent intent = new Intent();
      // 0 is Activity.RESULT_CANCELED for the caller.
      this.activity.setResult(0, intent);
      this.activity.finish();
   }
}

/*
 * Dialog click handler that does nothing, so pressing its button only dismisses the dialog.
 */
package com.selbevia.andrio;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GameView view;

    CancelDialogListener(GameView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

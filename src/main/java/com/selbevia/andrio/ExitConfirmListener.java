/*
 * On a dialog click, ends the game loop by clearing gameThread and setting stopped, then posts
 * ExitGameRunnable to the view's UI thread.
 */
package com.selbevia.andrio;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final GameView view;

    ExitConfirmListener(GameView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.gameThread = null;
        view.stopped = true;
        view.post(new ExitGameRunnable(this));
    }
}

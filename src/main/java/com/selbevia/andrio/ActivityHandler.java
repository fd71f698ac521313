/*
 * Routes a GameRunnerActivity.MSG_PLAY_END message to activity.openNameInput() on the handler's
 * thread; any other what value is ignored.
 */
package com.selbevia.andrio;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final GameRunnerActivity activity;

    ActivityHandler(GameRunnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case GameRunnerActivity.MSG_PLAY_END:
                activity.openNameInput();
                return;

        }
    }
}

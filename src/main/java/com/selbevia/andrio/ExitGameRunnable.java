/*
 * Posted after exit is confirmed; reaches the view through the listener and calls notifyGameEnd on
 * its GameRunnerActivity.
 */
package com.selbevia.andrio;

class ExitGameRunnable implements Runnable {
    final ExitConfirmListener listener;

    ExitGameRunnable(ExitConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((GameRunnerActivity) listener.view.context).notifyGameEnd();
    }
}

/*
 * Posted by the view when no lives remain; calls notifyGameEnd on the view's GameRunnerActivity.
 */
package com.selbevia.andrio;

class ReturnToMenuRunnable implements Runnable {
    final GameView view;

    ReturnToMenuRunnable(GameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ((GameRunnerActivity) view.context).notifyGameEnd();
    }
}

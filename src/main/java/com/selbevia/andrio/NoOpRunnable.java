/*
 * A Runnable that stores a GameRunnerActivity and does nothing when run.
 */
package com.selbevia.andrio;

class NoOpRunnable implements Runnable {
  final GameRunnerActivity activity;

  NoOpRunnable(GameRunnerActivity activity) { this.activity = activity; }

  @Override
  public void run() {
    return;
  }
}

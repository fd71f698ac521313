package com.selbevia.andrio;

import java.io.IOException;

// Loads the stage in the background and signals the stage screen when done
class StageWaiter implements Runnable {
   final StageScreen screen;

   StageWaiter(StageScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      try {
         // Runs on this worker thread, not the caller's.
         this.screen.view.startGame();
         // Cleared only when startGame returns without an exception.
         this.screen.loading = false;
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
}

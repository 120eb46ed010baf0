/*
 * Runnable that blanks the player fragment's status text each time it runs.
 */
package com.zalberex.simpleradip.fragment;

class PlayerStatusClearer implements Runnable {
  final PlayerFragment fragment;

  PlayerStatusClearer(PlayerFragment reference) {
    fragment = reference;
  }

  @Override
  public void run() {
    fragment.mStatusText.setText("");
  }
}

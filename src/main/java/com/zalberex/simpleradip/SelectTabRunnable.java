/*
 * Wraps a tab selection as a Runnable: run() selects the tab at the stored position in
 * MainActivity's tab layout.
 */
package com.zalberex.simpleradip;

class SelectTabRunnable implements Runnable {
  final MainActivity activity;
  final int tabPosition;

  SelectTabRunnable(MainActivity activity, int tabPosition) {
    this.activity = activity;
    this.tabPosition = tabPosition;
  }

  @Override
  public void run() {
    activity.mTabLayout.getTabAt(tabPosition).select();
  }
}

package com.zalberex.simpleradip;

class ShowRadioPlayerRunnable2 implements Runnable {
    final SearchRadioActivity activity;

    ShowRadioPlayerRunnable2(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE; this reveals the player holder when the runnable is posted and run.
        this.activity.mRadioPlayerHolder.setVisibility(0);
    }
}

package com.zalberex.simpleradip.rate;

/**
 * Records the app usage stats used to decide when to ask the user
 * to rate the app.
 */
public interface AppRateRecorder {
    /**
     * Track this when the user launches the application
     */
  public abstract void recordLaunch();
  
    /**
     * Track this when the user tune in any radio
     */
  public abstract void recordTuneIn(boolean isTuneIn);
  
    /**
     * Track this when the user hits a new fav radio
     */
  public abstract void recordFavoriteRadio();
  
    /**
     * Track this when there's a crash in the app
     */
  public abstract void recordCrash();
}

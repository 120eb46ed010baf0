/*
 * Renaming a constant changes the stored values, while changing code changes only what is posted.
 */
package com.zalberex.simpleradip.analytics.clarice;

/**
 * The kind of a usage event. Stored by constant name; code is the namespace that is posted.
 */
public enum ClariceEventType {
    /**
     * TUNE_IN is the only code with a hyphen; the others are the constant name in lowercase.
     */
    PAGEVIEW("pageview"),
    TUNE_IN("tune-in"),
    FAVORITE("favorite"),
    SEARCH("search"),
    LIFECYCLE("lifecycle"),
    ACTION("action");

    public final String code;

    ClariceEventType(String code) {
        this.code = code;
    }
}

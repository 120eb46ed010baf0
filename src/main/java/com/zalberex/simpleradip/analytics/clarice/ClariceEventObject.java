/*
 * The primitive id defaults to 0 and is always written, unlike the null fields.
 */
package com.zalberex.simpleradip.analytics.clarice;

/**
 * The object an event is about, such as a radio.
 */
public class ClariceEventObject {
    public String type;
    public long id;
}

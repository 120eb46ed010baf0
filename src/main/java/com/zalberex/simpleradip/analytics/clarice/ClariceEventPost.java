/*
 * This is one element of the list postEvent sends; both dates go through the client's Date
 * adapter.
 */
package com.zalberex.simpleradip.analytics.clarice;

import java.util.Date;

/**
 * One usage event as posted to the Clarice intake.
 */
public class ClariceEventPost {
    public String uuid;
    public Date created_at;
    public Date updated_at;
    public String namespace;
    public String source;
    public ClariceEventData data;
}

package com.zalberex.simpleradip.api.model;

/**
 * An entry of the trending list; no field of it is read.
 */
public class TrendingDTO {
}

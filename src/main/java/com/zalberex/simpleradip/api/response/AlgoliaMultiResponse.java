/*
 * Holds per-query results of a multi-query search. Nothing here assigns results, so it stays null
 * unless set from outside.
 */
package com.zalberex.simpleradip.api.response;

import java.util.List;

public class AlgoliaMultiResponse {
    private List<AlgoliaResponse> results;

    public List<AlgoliaResponse> getResults() {
        return results;
    }
}

/*
 * One page of search results, whose hits list holds the radios, with paging counters alongside. An
 * error can be attached afterwards; it is transient, so serialization skips it. isNetworkError
 * always reports false for this type.
 */
package com.zalberex.simpleradip.api.response;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaResponse implements ISearchResponse {
    private int page;
    private int nbHits;
    private int nbPages;
    private int hitsPerPage;
    private int processingTimeMS;
    private String query;
    private transient Throwable error;
    private List<RadioDTO> hits = new ArrayList<RadioDTO>();

    @Override
    public List<RadioDTO> getRadios() {
        return hits;
    }

    @Override
    public void setError(Throwable e) {
        error = e;
    }

    @Override
    public boolean hasRadios() {
        // Guards against hits being replaced with null from outside, even though it starts as an
        // empty list.
        return (hits != null) && hits.size() > 0;
    }

    @Override
    public boolean hasErrors() {
        return error != null;
    }

    @Override
    public boolean isNetworkError() {
        return false;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public int getResponseLenght() {
        return (hits != null) ? hits.size() : 0;
    }

    /**
     * Inserts at list index page, not at a page-sized offset, so page must lie between 0 and
     * hits.size() or addAll throws IndexOutOfBoundsException. nbHits grows by the inserted count.
     */
    public void addHits(List<RadioDTO> radios, int page) {
        hits.addAll(page, radios);
        nbHits += radios.size();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getTotalPages() {
        return nbPages;
    }

    @Override
    public boolean hasMorePages() {
        // Treats page as zero-based: with nbPages 3, pages 0 and 1 report more, page 2 does not.
        return (page < nbPages -1);
    }
}

/*
 * Common view of a radio search result page: its radios, paging, the query that produced it and
 * any error attached later, so callers can handle either response shape the same way.
 */
package com.zalberex.simpleradip.api.response;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.List;

public interface ISearchResponse {
    public List<RadioDTO> getRadios();

    public void setError(Throwable e);

    public boolean hasRadios();

    public boolean hasErrors();

    public boolean isNetworkError();

    public void setQuery(String query);

    public String getQuery();

    public int getResponseLenght();

    public int getPage();

    public int getTotalPages();

    public boolean hasMorePages();
}

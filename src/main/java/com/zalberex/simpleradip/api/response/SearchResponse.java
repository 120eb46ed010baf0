/*
 * One page of search results, whose objects list holds the radios and whose nested meta carries
 * limit, page and total pages. An error attached with setError marks the response as failed. A
 * Retrofit error of NETWORK kind counts as a network error.
 */
package com.zalberex.simpleradip.api.response;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.List;

import retrofit.RetrofitError;

public class SearchResponse implements ISearchResponse {
    //API response messages
    private Meta meta;
    private List<RadioDTO> objects;
    private transient Throwable error;
    private String query;

    @Override
    public List<RadioDTO> getRadios() {
        return objects;
    }

    @Override
    public boolean hasRadios() {
        return (objects != null) && (objects.size() > 0);
    }

    @Override
    public boolean hasErrors() {
        return error != null;
    }

    @Override
    public boolean isNetworkError() {
        // A null or non-Retrofit error fails the instanceof test and gives false.
        return (error instanceof RetrofitError) && (((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK);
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
        return (objects != null)? objects.size() : 0;
    }

    public List<RadioDTO> getHits() {
        return objects;
    }

    @Override
    public void setError(Throwable e) {
        error = e;
    }

    @Override
    public int getPage() {
        // meta must be present: this method, getTotalPages and hasMorePages read it without a null
        // check.
        return meta.page;
    }

    @Override
    public int getTotalPages() {
        return meta.total_pages;
    }

    @Override
    public boolean hasMorePages() {
        // Zero-based page: with total_pages 4, page 3 is the last and gives false.
        return (meta.page < meta.total_pages -1);
    }

    private class Meta {
        protected int limit;
        protected int page;
        protected int total_pages;
    }
}

/*
 * Declares the radio store behind the screens. Single radios and batches come in as RadioDTOs and
 * go out as Radio rows. Favorites, recommendations, job radios and recently listened each form an
 * ordered list over those rows. Of the shown callers, RadioProfileFragment changes favorites
 * through setFavorite. RecommendationsFragment reads getRecommendedRadios on every resume and on
 * every recommendation event.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.model.DiscoveryRadio;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Radio;

import java.util.HashSet;
import java.util.List;

/**
 * Stored radios with their favorite, recommended, job and recently listened lists.
 */
public interface RadioRepository {

    void storeRadioAsync(RadioDTO radioDTO);

    /**
     * Returns null when the radio is not stored.
     */
    Radio getRadio(long radioId);

    /**
     * Every stored radio, or null when the query fails.
     */
    List<Radio> getRadios();

    /**
     * The ids of every stored radio; empty when none is stored.
     */
    List<Long> getRadioIds();

    /**
     * Newest favorite first.
     */
    List<Radio> getFavorites();

    HashSet<Long> getFavoriteIds();

    /**
     * RadioProfileFragment flips the radio's own flag first and passes the new value here, so the
     * two arguments agree.
     */
    void setFavorite(IRadioInfo radio, boolean isFavorite);

    long countFavorites();

    void storeRadios(List<RadioDTO> radiosDTO);

    /**
     * Synchronous: the radio can be read back with getRadio as soon as this returns.
     */
    void storeRadio(RadioDTO radioDTO);

    /**
     * Stores the radio and, when isFavorite is true, makes it a favorite. A false flag leaves an
     * existing favorite as it is.
     */
    void updateRadio(RadioDTO radioDTO, boolean isFavorite);

    /**
     * The first radio of the list ends up first among the favorites.
     */
    void saveFavoritesOrder(List<Radio> radios);

    /**
     * RecommendationsFragment takes a null result as a failed read and keeps the list it already
     * shows.
     */
    List<Radio> getRecommendedRadios();

    /**
     * Replaces the recommended list with these radios.
     */
    void saveRecommendedRadios(List<RadioDTO> radios);

    /**
     * The radios of one job, in position order.
     */
    List<DiscoveryRadio> getJobRadios(long jobId);

    void updateRecentlyListened(long radioId);

    /**
     * Most recently listened first, at most maxResults radios.
     */
    List<Radio> getRecentlyListened(long maxResults);

    void clearRecentlyListened();
}

/*
 * JSON-bound radio that is also read as an IRadioInfo. Getters turn null texts into empty strings.
 * The short and tablet descriptions are always built from band and city, while getDescription
 * prefers the sent description. favorite and position can be changed after parsing through their
 * setters. Logos, genres and slug are returned as sent, so they may be null.
 */
package com.zalberex.simpleradip.api.model;

import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Stream;

import java.io.Serializable;
import java.util.List;

/**
 * A radio as the APIs send it (Zalberex, Algolia hits, recommendations). Field names follow the
 * JSON keys.
 */
public class RadioDTO implements IRadioInfo, Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String band;
    public String city;
    public String state;
    public String country;
    public String logo_small;
    public String logo_medium;
    public String genre1;
    public String genre2;
    public String slug;
    public String description;
    public List<StreamDTO> streams;
    public boolean favorite;
    public int position;

    public RadioDTO() {
    }

    public RadioDTO(long id) {
        this.id = id;
    }

    /**
     * An id that is not a number, such as "", gives id 0.
     */
    public RadioDTO(String id, boolean favorite) {
        try {
            // Surrounding spaces are allowed: " 42 " gives 42. A null id throws
            // NullPointerException, which is not caught here.
            this.id = Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            this.id = 0;
        }
        this.favorite = favorite;
    }

    @Override
    public long getRadioId() {
        return id;
    }

    @Override
    public String getName() {
        return name != null ? name : "";
    }

    @Override
    public CharSequence getDescription() {
        // Example: with no description, band "FM 101.5" and city "Lima" give "FM 101.5 · Lima". If
        // both band and city are null, the result is " · ".
        return description != null ? description : getBand() + " · " + getCity();
    }

    @Override
    public String getTabletDescription() {
        // Band and city on separate lines; a null value becomes an empty line.
        return getBand() + '\n' + getCity();
    }

    @Override
    public String getBand() {
        return band != null ? band : "";
    }

    @Override
    public String getLogoSmall() {
        return logo_small;
    }

    @Override
    public String getLogoMedium() {
        return logo_medium;
    }

    @Override
    public String getCountry() {
        return country != null ? country : "";
    }

    @Override
    public String getCity() {
        return city != null ? city : "";
    }

    @Override
    public String getState() {
        return state != null ? state : "";
    }

    @Override
    public String getGenre(int i) {
        // Any index other than 0 returns genre2, so 1, 2 and -1 all give the same value.
        return (i == 0) ? genre1 : genre2;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    /**
     * The DTO holds StreamDTOs; stored Streams are read through the StreamRepository.
     */
    @Override
    public List<Stream> getStreams() {
        return null;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String getShortDescription() {
        // Always built from band and city, ignoring description, unlike getDescription.
        return getBand() + " · " + getCity();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}

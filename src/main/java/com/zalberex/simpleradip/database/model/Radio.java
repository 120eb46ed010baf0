/*
 * Models a radio station row in the radio table and builds the text shown for it. Only the
 * annotated fields are persisted; streams, favorite and position live in memory and must be filled
 * by whoever loads the radio. The getters for name, band, city, state and country turn null into
 * an empty string. The description helpers join band and location with a bullet separator, and
 * DiscoveryRadio extends this class to override the description.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "radio")
public class Radio implements IRadioInfo, Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "_id", id = true)
    public long id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "band")
    public String band;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "logo_small")
    public String logoSmall;

    @DatabaseField(columnName = "logo_medium")
    public String logoMedium;

    @DatabaseField(columnName = "genre1")
    public String genre1;

    @DatabaseField(columnName = "genre2")
    public String genre2;

    @DatabaseField(columnName = "slug")
    public String slug;

    /**
     * Not a database column; Stream rows point back to their radio through radio_id instead.
     */
    public List<Stream> streams;

    public boolean favorite;

    public int position;

    /**
     * Copies the persisted fields plus favorite and position from any IRadioInfo, reading the
     * genres through getGenre(0) and getGenre(1). Streams stay null.
     */
    public static Radio createRadio(IRadioInfo iRadio) {
        Radio radio = new Radio();
        radio.id = iRadio.getRadioId();
        radio.name = iRadio.getName();
        radio.band = iRadio.getBand();
        radio.city = iRadio.getCity();
        radio.state = iRadio.getState();
        radio.country = iRadio.getCountry();
        radio.logoMedium = iRadio.getLogoMedium();
        radio.logoSmall = iRadio.getLogoSmall();
        radio.genre1 = iRadio.getGenre(0);
        radio.genre2 = iRadio.getGenre(1);
        radio.favorite = iRadio.isFavorite();
        radio.position = iRadio.getPosition();
        radio.slug = iRadio.getSlug();
        return radio;
    }

    /**
     * Joins the genres with three spaces, so Rock and Pop give "Rock   Pop". When only genre2 is
     * set, the result starts with the three spaces.
     */
    public String getGenres() {

        String genres = "";

        if (genre1 != null) {
            genres = genre1;
        }

        if (genre2 != null) {
            genres += "   " + genre2;
        }

        return genres;
    }

    /**
     * Builds "city, state, country", skipping empty parts and any state equal to the city; for
     * example Lima, Lima, Peru gives "Lima, Peru".
     */
    public String getCompleteLocation() {

        String location = "";

        if (city != null && !city.isEmpty()) {
            location += city;
        }

        if (state != null && !state.isEmpty() && !state.equals(city)) {
            location += ", " + state;
        }

        if (country != null && !country.isEmpty()) {
            location += ", " + country;
        }

        // When the city is empty the text begins with a separator, as in ", Ohio, USA", so the
        // first two characters are cut off.
        if (location.startsWith(", ")) {
            location = location.substring(2, location.length());
        }

        return location;
    }

    @Override
    public long getRadioId() {
        return id;
    }

    @Override
    public String getName() {
        return name != null ? name : "";
    }

    /**
     * Joins the band and the full location with a bullet, so band FM in Lima, Peru gives "FM ·
     * Lima, Peru".
     */
    @Override
    public String getDescription() {

        StringBuffer sb = new StringBuffer();
        String bullet = " · ";

        sb.append(band).append(bullet).append(getCompleteLocation());

        return sb.toString();
    }

    /**
     * Uses a wider bullet than the descriptions, as in "FM  ·  Radio Uno".
     */
    public String getBandAndName() {
        String bullet = "  ·  ";
        StringBuffer sb = new StringBuffer();
        sb.append(getBand()).append(bullet).append(getName());
        return sb.toString();
    }

    @Override
    public String getBand() {
        return band != null ? band : "";
    }

    @Override
    public String getLogoSmall() {
        return logoSmall;
    }

    @Override
    public String getLogoMedium() {
        return logoMedium;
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
    public String getGenre(int genreNo) {
        return (genreNo == 0) ? genre1 : genre2;
    }

    @Override
    public List<Stream> getStreams() {
        return streams;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Shorter form that keeps only the city, as in "FM · Lima".
     */
    @Override
    public String getShortDescription() {
        StringBuffer sb = new StringBuffer();
        String bullet = " · ";

        sb.append(band).append(bullet).append(getCity());

        return sb.toString();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    /**
     * Puts the band and the city on separate lines for the tablet layout.
     */
    @Override
    public String getTabletDescription() {
        return getBand() + '\n' + getCity();
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Contract for a radio's identity and display data, implemented by Radio and DiscoveryRadio.
 * Radio.createRadio copies any implementation into a Radio that can be persisted.
 */
package com.zalberex.simpleradip.database.model;

import java.util.List;

public interface IRadioInfo {
	public long getRadioId();

	public String getName();

	public CharSequence getDescription();

	public String getTabletDescription();

	public String getBand();

	public String getLogoSmall();

	public String getLogoMedium();

	public String getCountry();

	public String getCity();

	public String getState();

    /**
     * Radio returns genre1 for index 0 and genre2 for any other index.
     */
    public String getGenre(int i);

    public String getSlug();

	public List<Stream> getStreams();

	public boolean isFavorite();

	public void setFavorite(boolean favorite);

	public String getShortDescription();

	public int getPosition();

	public void setPosition(int position);
}

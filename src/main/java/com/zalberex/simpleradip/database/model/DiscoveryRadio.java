/*
 * Radio variant with a free-text description that replaces the computed one when it is set. The
 * tablet text splits it into lines, so "FM · Lima, Peru" becomes the three lines FM, Lima and
 * Peru.
 */
package com.zalberex.simpleradip.database.model;

public class DiscoveryRadio extends Radio {

    public String description;

    @Override
    public String getDescription() {
        return description != null ? description : super.getDescription();
    }

    @Override
    public String getTabletDescription() {
        String desc = getDescription();
        return desc != null ? desc.replace(" · ", "\n")
                .replace(", ", "\n") : desc;
    }

}

/*
 * Wraps the radios list from an update response. Nothing here assigns results, so it stays null
 * unless set from outside this class.
 */
package com.zalberex.simpleradip.api.response;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.List;

public class UpdateAlgoliaResponse {
    private List<RadioDTO> results;

    public List<RadioDTO> getRadios() {
        return results;
    }
}

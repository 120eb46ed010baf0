/*
 * JSON-bound discovery job that is also read as an IJobInfo. Getters turn null name and statement
 * into empty strings. getRadios and getRadioIds build new lists from the radios field on each
 * call, so a later change to that field shows up in the next call.
 */
package com.zalberex.simpleradip.api.model;

import com.zalberex.simpleradip.database.model.IJobInfo;
import com.zalberex.simpleradip.database.model.JobRadio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A discovery job as the discovery service sends it: the job and its radios, in order, each radio
 * with the description it has in this job. Field names follow the JSON keys.
 */
public class JobDTO implements IJobInfo, Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String statement;
    public String image_big;
    public int position;
    /**
     * Null when the JSON had no radios key. In that case getRadios and getRadioIds return null,
     * and hasRadios returns false.
     */
    public List<RadioDTO> radios;

    @Override
    public long getJobId() {
        return id;
    }

    @Override
    public String getName() {
        return name != null ? name : "";
    }

    @Override
    public String getStatement() {
        return statement != null ? statement : "";
    }

    @Override
    public String getImage() {
        // The big image also serves as the plain image; no other image field exists.
        return getImageBig();
    }

    @Override
    public String getImageBig() {
        return image_big;
    }

    /**
     * Built from radios on each call: a radio's position is its index in the list.
     */
    @Override
    public List<JobRadio> getRadios() {
        List<JobRadio> jobRadios = null;
        if (radios != null) {
            jobRadios = new ArrayList<JobRadio>(radios.size());
            for (int i = 0; i < radios.size(); i++) {
                RadioDTO radio = radios.get(i);
                // Example: radios with ids 7 and 9 in job 3 give JobRadio(3, 7, 0, …) and
                // JobRadio(3, 9, 1, …). The job's own position field plays no part.
                jobRadios.add(new JobRadio(id, radio.id, i, radio.description));
            }
        }
        return jobRadios;
    }

    @Override
    public boolean hasRadios() {
        return radios != null && !radios.isEmpty();
    }

    @Override
    public List<Long> getRadioIds() {
        List<Long> radioIds = null;
        if (radios != null) {
            radioIds = new ArrayList<Long>(radios.size());
            for (RadioDTO radio : radios) {
                radioIds.add(radio.id);
            }
        }
        return radioIds;
    }

    @Override
    public int getPosition() {
        // The job's place among the jobs, as the service sent it; it is separate from the radio
        // indexes above.
        return position;
    }
}

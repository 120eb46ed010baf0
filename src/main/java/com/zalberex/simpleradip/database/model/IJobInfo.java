/*
 * Read-only contract for a job and its linked radios, implemented by Job and copied from by
 * Job.createJob.
 */
package com.zalberex.simpleradip.database.model;

import java.util.List;

public interface IJobInfo {

    public long getJobId();

    public String getName();

    public String getStatement();

    public String getImage();

    public String getImageBig();

    public List<JobRadio> getRadios();

    public boolean hasRadios();

    public List<Long> getRadioIds();

    public int getPosition();
}

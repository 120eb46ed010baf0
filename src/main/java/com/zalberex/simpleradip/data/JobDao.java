package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.database.model.IJobInfo;
import com.zalberex.simpleradip.database.model.Job;

import java.util.List;

/**
 * The discovery jobs (curated radio lists) and the radios of each.
 */
public interface JobDao {

    /**
     * The job with its radios in position order, or null when it is not stored.
     */
    Job getJob(long jobId);

    /**
     * Every stored job in position order, without its radios; null when the query fails.
     */
    List<? extends IJobInfo> getJobs();

    /**
     * Replaces every stored job and job radio with these jobs. Each job's radios keep the order
     * of its list.
     */
    void saveJobs(List<? extends IJobInfo> jobs);
}

/*
 * Represents a job row in the job table plus its radios, which are held only in memory because
 * that list has no database field. Job.createJob copies the persisted values from any IJobInfo but
 * leaves radios null. getRadioIds derives the list of radio ids from the JobRadio links.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "job")
public class Job implements IJobInfo, Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "id", id = true)
    public long id;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "statement")
    public String statement;
    @DatabaseField(columnName = "image_big")
    public String imageBig;
    @DatabaseField(columnName = "position")
    public int position;
    public List<JobRadio> radios;

    /**
     * Copies id, name, statement, big image and position but not the radios, so hasRadios is false
     * on the result.
     */
    public static Job createJob(IJobInfo iJob) {
        Job job = new Job();
        job.id = iJob.getJobId();
        job.name = iJob.getName();
        job.statement = iJob.getStatement();
        job.imageBig = iJob.getImageBig();
        job.position = iJob.getPosition();
        return job;
    }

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

    /**
     * There is no separate image column, so the big image serves both getters.
     */
    @Override
    public String getImage() {
        return getImageBig();
    }

    @Override
    public String getImageBig() {
        return imageBig;
    }

    @Override
    public List<JobRadio> getRadios() {
        return radios;
    }

    @Override
    public boolean hasRadios() {
        return radios != null && !radios.isEmpty();
    }

    /**
     * Returns null when radios was never set and an empty list when it is empty, so callers must
     * handle both cases; the ids keep the list order.
     */
    @Override
    public List<Long> getRadioIds() {

        List<Long> radioIds = null;

        if (radios != null) {
            radioIds = new ArrayList<Long>();
            for (JobRadio jobRadio : radios) {
                radioIds.add(jobRadio.radioId);
            }
        }

        return radioIds;
    }

    @Override
    public int getPosition() {
        return position;
    }

}

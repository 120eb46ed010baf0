/*
 * Link row in the job_radio table that joins a job to one radio. It also holds the radio's
 * position inside the job and a description for that link.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "job_radio")
public class JobRadio implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "id", generatedId = true)
    public long id;
    @DatabaseField(columnName = "job_id")
    public long jobId;
    @DatabaseField(columnName = "radio_id")
    public long radioId;
    @DatabaseField(columnName = "position")
    public int position;
    /**
     * The Java name differs from the column, so queries on this field must use the column name
     * field_a.
     */
    @DatabaseField(columnName = "field_a")
    public String description;

    public JobRadio(long jobId, long radioId, int position, String description) {
        this.jobId = jobId;
        this.radioId = radioId;
        this.position = position;
        this.description = description;
    }

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public JobRadio() {
    }

}

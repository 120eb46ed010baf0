/*
 * Persists a recommended radio with its list position and the time it was added. It is keyed by
 * radio_id, so there is one row per radio.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recommend")
public class Recommend {

    @DatabaseField(columnName = "radio_id", id = true)
    public long radioId;

    @DatabaseField(columnName = "position")
    public int position;

    @DatabaseField(columnName = "added_date")
    public long addedDate;

}

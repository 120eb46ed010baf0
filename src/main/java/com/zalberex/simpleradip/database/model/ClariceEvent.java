/*
 * Holds one analytics event row for the clarice_event table, which ORMLite maps through the field
 * annotations. Each new instance gets a random UUID and a creation time when it is built, and the
 * database assigns the numeric id on insert. The sending flag and updated_at are left for callers
 * to set.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.simpleradip.analytics.clarice.ClariceEventType;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

@DatabaseTable(tableName = "clarice_event")
public class ClariceEvent {

    /**
     * Generated by the database on insert, so it stays 0 on an event that has not been saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public long id;

    @DatabaseField(columnName = "uuid")
    public String uuid;

    @DatabaseField
    public long data_object_id;

    @DatabaseField
    public String data_object_type;

    @DatabaseField
    public String data_action;

    @DatabaseField
    public Integer data_state;

    @DatabaseField
    public String data_category;

    @DatabaseField
    public String data_uri;

    @DatabaseField
    public String data_url;

    /**
     * Stored as the enum constant's name rather than its ordinal, so reordering the enum keeps old
     * rows readable.
     */
    @DatabaseField(columnName = "namespace", dataType = DataType.ENUM_STRING)
    public ClariceEventType namespace;

    @DatabaseField
    public String data_plugin;

    @DatabaseField(columnName = "data_experiment")
    public String data_experiment;

    @DatabaseField(columnName = "data_value")
    public String data_value;

    @DatabaseField
    public String data_query;

    @DatabaseField
    public Integer data_directorycount;

    @DatabaseField
    public String data_label;

    @DatabaseField
    public Long data_stream;

    @DatabaseField
    public String data_radiosection;

    @DatabaseField
    public Integer data_favoritescount;

    @DatabaseField
    public Integer data_radioindex;

    @DatabaseField
    private long created_at;

    @DatabaseField
    private long updated_at;

    @DatabaseField
    public boolean sending;

    /**
     * ORMLite also builds instances through this constructor when it reads rows, and then
     * overwrites uuid and created_at with the stored values.
     */
    public ClariceEvent() {
        this(UUID.randomUUID().toString());
    }

    private ClariceEvent(String uuid) {
        this.uuid = uuid;
        created_at = getGMT();
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Returns milliseconds since the epoch, and this count is the same whatever time zone the
     * Calendar uses.
     */
    public static long getGMT() {
        TimeZone zone = TimeZone.getTimeZone("GMT"); //get GMT
        Calendar calendar = Calendar.getInstance(zone);
        return calendar.getTimeInMillis();
    }
}

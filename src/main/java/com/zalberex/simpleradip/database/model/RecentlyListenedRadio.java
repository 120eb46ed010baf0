/*
 * Records when each radio was last listened to. radio_id is the primary key, so a radio has one
 * row, and time holds the latest value stored for it.
 */
package com.zalberex.simpleradip.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recently_listened")
public class RecentlyListenedRadio {

    @DatabaseField(columnName = "radio_id", id = true)
    public long radioId;

    @DatabaseField(columnName = "time")
    public long time;

    public RecentlyListenedRadio(long id, long lastListenedTime) {
        this.radioId = id;
        this.time = lastListenedTime;
    }

    public RecentlyListenedRadio() {
    }
}

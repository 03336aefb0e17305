/*
 * Room maps this class to the text table. Both columns are non-null, and an insert under a key
 * that is already stored replaces that row.
 */
package com.velrilix.lasexta.data.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A text value under its key (table keyvaluestring).
 */
@Entity(tableName = "keyvaluestring")
public final class CacheRecord {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "key")
    public final String key;

    @NonNull
    @ColumnInfo(name = "value")
    public final String value;

    public CacheRecord(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }
}

/*
 * Room maps this class to the integer table. The key column is the primary key, so an insert under
 * an existing key replaces that row, and the value is read back only through getValue.
 */
package com.velrilix.lasexta.data.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A number under its key (table keyvalueint).
 */
@Entity(tableName = "keyvalueint")
public final class CacheEntry {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "key")
    public final String key;

    @ColumnInfo(name = "value")
    private final int value;

    public CacheEntry(@NonNull String key, int value) {
        this.key = key;
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

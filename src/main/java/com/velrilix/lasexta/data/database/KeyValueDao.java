/*
 * Declares one lookup and one insert per table. Lookups return a Single that reads by primary key
 * when subscribed, and inserts run at once and replace any row with the same key.
 */
package com.velrilix.lasexta.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

/**
 * Reads and writes both key-value tables. A read of a missing key fails its Single.
 */
@Dao
public interface KeyValueDao {
    @Query("SELECT * FROM keyvaluestring WHERE `key` = :key")
    Single<CacheRecord> get(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecord(CacheRecord record);

    @Query("SELECT * FROM keyvalueint WHERE `key` = :key")
    Single<CacheEntry> find(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntry(CacheEntry entry);
}

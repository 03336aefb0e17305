/*
 * Room database with two cache tables, CacheRecord and CacheEntry, exposed through KeyValueDao.
 * Its schema is version 3 and the schema is not exported.
 */
package com.velrilix.lasexta.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [CacheRecord::class, CacheEntry::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase: RoomDatabase() {
    abstract fun dao(): KeyValueDao

}

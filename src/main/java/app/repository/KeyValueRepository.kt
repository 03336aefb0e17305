/*
 * Reads and writes integer cache entries by key through the database DAO. Writes run on a new
 * unmanaged thread, so saveValue returns before the insert finishes.
 */
package app.repository

import com.velrilix.lasexta.data.database.AppDatabase
import com.velrilix.lasexta.data.database.CacheEntry
import javax.inject.Inject

class KeyValueRepository @Inject constructor(private val appDatabase: AppDatabase) : KeyValueSource {

    fun loadValue(key: String) = appDatabase.dao().find(key)

    fun saveValue(key: String, value: Int) {
        Thread {
            appDatabase.dao().insertEntry(CacheEntry(key, value))
        }.start()
    }
}

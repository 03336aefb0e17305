/*
 * Implements each lookup as a Single that, when subscribed, runs a prepared SELECT on a Room
 * connection and builds the entity from columns 0 and 1, failing when no row matches. Each insert
 * runs at once on the calling thread through an EntityInsertAdapter, which holds the INSERT OR
 * REPLACE text and binds the entity's two fields. The adapters are built once per instance and are
 * used only inside performBlocking.
 */
package com.velrilix.lasexta.data.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Single;

/**
 * The implementation of KeyValueDao that AppDatabase_Impl returns, as Room would write it.
 */
public final class KeyValueDaoImpl implements KeyValueDao {
    private final RoomDatabase database;

    private final EntityInsertAdapter<CacheRecord> recordInsertAdapter = new EntityInsertAdapter<CacheRecord>() {
        @NonNull
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `keyvaluestring` (`key`,`value`) VALUES (?,?)";
        }

        @Override
        protected void bind(@NonNull SQLiteStatement statement, @NonNull CacheRecord entity) {
            // Binds key to the first placeholder and value to the second, matching the column
            // order in the query text.
            statement.bindText(1, entity.key);
            statement.bindText(2, entity.value);
        }
    };

    private final EntityInsertAdapter<CacheEntry> entryInsertAdapter = new EntityInsertAdapter<CacheEntry>() {
        @NonNull
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `keyvalueint` (`key`,`value`) VALUES (?,?)";
        }

        @Override
        protected void bind(@NonNull SQLiteStatement statement, @NonNull CacheEntry entity) {
            statement.bindText(1, entity.key);
            // The int is stored as a SQLite integer and read back with getLong and a cast, so any
            // int value comes back unchanged.
            statement.bindLong(2, entity.getValue());
        }
    };

    public KeyValueDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Single<CacheRecord> get(String key) {
        // fromCallable defers the query until subscription; the flags ask for a read-only
        // connection with no transaction.
        return Single.fromCallable(() -> DBUtil.performBlocking(database, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM keyvaluestring WHERE `key` = ?")) {
                statement.bindText(1, key);
                // No row means no value, so the Single fails with this exception instead of
                // emitting.
                if (!statement.step()) {
                    throw new NoSuchElementException("No value for " + key);
                }
                // SELECT * yields key and then value, in the order the table's columns are
                // declared; reading by index depends on that order.
                return new CacheRecord(statement.getText(0), statement.getText(1));
            }
        }));
    }

    @Override
    public void insertRecord(CacheRecord record) {
        // Runs on the calling thread with a writable connection inside a transaction; the block's
        // result is not used, so it returns null.
        DBUtil.performBlocking(database, false, true, connection -> {
            recordInsertAdapter.insert(connection, record);
            return null;
        });
    }

    @Override
    public Single<CacheEntry> find(String key) {
        return Single.fromCallable(() -> DBUtil.performBlocking(database, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM keyvalueint WHERE `key` = ?")) {
                statement.bindText(1, key);
                if (!statement.step()) {
                    throw new NoSuchElementException("No value for " + key);
                }
                return new CacheEntry(statement.getText(0), (int) statement.getLong(1));
            }
        }));
    }

    @Override
    public void insertEntry(CacheEntry entry) {
        DBUtil.performBlocking(database, false, true, connection -> {
            entryInsertAdapter.insert(connection, entry);
            return null;
        });
    }

    /**
     * Empty because every column is a String or an int, and neither needs a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

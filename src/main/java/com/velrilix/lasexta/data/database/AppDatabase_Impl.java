/*
 * Backs the app's key-value store with two SQLite tables, keyvaluestring for text values and
 * keyvalueint for integer values, each keyed by a unique text key. The open delegate creates,
 * drops and validates these tables, and it starts the invalidation tracker when a connection
 * opens. The same two table names also appear in the tracker and in clearAllTables, so adding a
 * table means updating the create, drop, validate, tracker and clear steps together. The single
 * KeyValueDao is created lazily and shared by all callers.
 */
package com.velrilix.lasexta.data.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO; volatile so a thread that reads it outside the lock in dao() sees a fully built
     * instance.
     */
    private volatile KeyValueDao _keyValueDao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Schema version 3; the second string is the identity hash that createAllTables writes
        // into room_master_table, so the two must stay identical.
        return new RoomOpenDelegate(3, "77d7947c609cae7c13a648d0be7bc994", "38bca74b5f398e4cd262a2bc326e699a") {
            @Override // androidx.room.RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection _connection) {
                // Sync triggers are dropped before a migration runs on this connection.
                DBUtil.dropFtsSyncTriggers(_connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection _connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onCreate(SQLiteConnection _connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onOpen(SQLiteConnection _connection) {
                // Starts change tracking on the opened connection so observers of the two tables
                // are told about writes.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void createAllTables(SQLiteConnection _connection) {
                SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `keyvaluestring` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `keyvalueint` (`key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // room_master_table holds one row with the fixed id used here, and INSERT OR
                // REPLACE overwrites that row on each create instead of adding a second one.
                SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(_connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77d7947c609cae7c13a648d0be7bc994')");
            }

            @Override
            public void dropAllTables(SQLiteConnection _connection) {
                // Only the two data tables are dropped; room_master_table is left in place.
                SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `keyvaluestring`");
                SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `keyvalueint`");
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection _connection) {
                // Builds the expected layout of each table and compares it with what
                // TableInfo.read finds. The first mismatch ends validation with an Expected/Found
                // message, so keyvalueint is checked only when keyvaluestring matches.
                Map<String, TableInfo.Column> _columnsKeyvaluestring = new HashMap<>(2);
                // Arguments are name, type, not-null, primary-key position, default and origin.
                // Here key is position 1 of the primary key, and value has 0, meaning it is not
                // part of the key.
                _columnsKeyvaluestring.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsKeyvaluestring.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysKeyvaluestring = new HashSet<>(0);
                Set<TableInfo.Index> _indicesKeyvaluestring = new HashSet<>(0);
                TableInfo _infoKeyvaluestring = new TableInfo("keyvaluestring", _columnsKeyvaluestring, _foreignKeysKeyvaluestring, _indicesKeyvaluestring);
                TableInfo _existingKeyvaluestring = TableInfo.read(_connection, "keyvaluestring");
                if (!_infoKeyvaluestring.equals(_existingKeyvaluestring)) {
                    return new RoomOpenDelegate.ValidationResult(false, "keyvaluestring(com.velrilix.lasexta.data.database.KeyValueStringDBEntity).\n Expected:\n" + _infoKeyvaluestring + "\n Found:\n" + _existingKeyvaluestring);
                }
                Map<String, TableInfo.Column> _columnsKeyvalueint = new HashMap<>(2);
                _columnsKeyvalueint.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsKeyvalueint.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysKeyvalueint = new HashSet<>(0);
                Set<TableInfo.Index> _indicesKeyvalueint = new HashSet<>(0);
                TableInfo _infoKeyvalueint = new TableInfo("keyvalueint", _columnsKeyvalueint, _foreignKeysKeyvalueint, _indicesKeyvalueint);
                TableInfo _existingKeyvalueint = TableInfo.read(_connection, "keyvalueint");
                if (!_infoKeyvalueint.equals(_existingKeyvalueint)) {
                    return new RoomOpenDelegate.ValidationResult(false, "keyvalueint(com.velrilix.lasexta.data.database.KeyValueIntDBEntity).\n Expected:\n" + _infoKeyvalueint + "\n Found:\n" + _existingKeyvalueint);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        // Both tables are observed; the maps are empty because the schema has no shadow tables or
        // views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "keyvaluestring", "keyvalueint");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // false means no foreign keys need handling, which matches the empty foreign-key sets
        // validated above.
        super.performClear(false, "keyvaluestring", "keyvalueint");
    }

    @Override // androidx.room.RoomDatabase
    protected Map getRequiredTypeConverters() {
        Map map = new HashMap<>();
        // Converters are keyed by DAO class and taken from what KeyValueDaoImpl reports.
        map.put(KeyValueDao.class, KeyValueDaoImpl.getRequiredConverters());
        return map;
    }

    /**
     * No auto-migrations are declared, so both the spec set and the migration list are empty.
     */
    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override // com.velrilix.lasexta.data.database.AppDatabase
    public KeyValueDao dao() {
        KeyValueDao keyValueDao;
        // Double-checked locking: the fast path reads the volatile field without a lock. Inside
        // the lock the field is checked again, so two threads racing past the first check still
        // create only one KeyValueDaoImpl.
        if (this._keyValueDao != null) {
            return this._keyValueDao;
        }
        synchronized (this) {
            if (this._keyValueDao == null) {
                this._keyValueDao = new KeyValueDaoImpl(this);
            }
            keyValueDao = this._keyValueDao;
        }
        return keyValueDao;
    }
}

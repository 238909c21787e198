/*
 * Maps Boundary rows, each a uid and a timestamp under a Long id, to the BOUNDARY table for
 * greenDAO's AbstractDao. Table setup, statement binding and cursor reading share one column
 * order: Property ordinal n is CREATE TABLE column n, cursor column offset + n and statement index
 * n + 1. A null id is left unbound so SQLite assigns the key on insert, and updateKeyAfterInsert
 * copies that key back.
 */
package com.dornenex.sinohealth.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.sinohealth.entity.Boundary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SinohealthDaoSession;

/**
 * DAO for table "BOUNDARY", written in the form greenDAO's generator gives.
 */
public class BoundaryDao extends AbstractDao<Boundary, Long> {

    public static final String TABLENAME = "BOUNDARY";

    /**
     * Properties of entity Boundary. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property TimeStamp = new Property(2, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public BoundaryDao(DaoConfig config, SinohealthDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is nullable TEXT; TIME_STAMP is NOT NULL because timeStamp is a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"BOUNDARY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"TIME_STAMP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOUNDARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Boundary entity) {
        // Clearing first makes a skipped uid or id NULL instead of keeping a value bound earlier.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // timeStamp, ordinal 2, goes to index 3 and is read back with getLong at offset + 2.
        stmt.bindLong(3, entity.getTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Boundary entity) {
        // Must bind exactly as the DatabaseStatement overload does, since the base class may use
        // either statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Boundary readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with offset 4, for example, uid is read from column 5 and
        // timeStamp from column 6.
        return new Boundary(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Boundary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Boundary entity, long rowId) {
        // After this the entity holds the SQLite rowid and hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Boundary entity) {
        // Gives null for a null entity and for one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Boundary entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

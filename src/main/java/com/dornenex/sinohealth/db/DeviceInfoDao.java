/*
 * Maps DeviceInfo records to the DEVICE_INFO table for greenDAO's AbstractDao. createTable and
 * dropTable manage the table, the bindValues overloads write an entity into a statement, and
 * readEntity and readKey rebuild one from a cursor. They agree on one column order, where Property
 * ordinal n is CREATE TABLE column n, cursor column offset + n and statement index n + 1. Apart
 * from the Long id, nine String fields sit in nullable TEXT columns, and the int flag is the only
 * NOT NULL column.
 */
package com.dornenex.sinohealth.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.sinohealth.entity.DeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SinohealthDaoSession;

/**
 * DAO for table "DEVICE_INFO", written in the form greenDAO's generator gives.
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property except Flag is object-typed, so each can hold null. When adding one, keep
         * the ordinals, columns and bind indexes in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property ScaleType = new Property(4, String.class, "scaleType", false, "SCALE_TYPE");
        /**
         * createTime is a String stored as TEXT, so it is kept as given rather than as a number.
         */
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Ssid = new Property(7, String.class, "ssid", false, "SSID");
        public final static Property Sn = new Property(8, String.class, "sn", false, "SN");
        public final static Property TweId = new Property(9, String.class, "tweId", false, "TWE_ID");
        public final static Property Flag = new Property(10, int.class, "flag", false, "FLAG");
    }

    public DeviceInfoDao(DaoConfig config, SinohealthDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call leaves the existing table untouched; with false it
        // raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FLAG is NOT NULL because flag is a primitive int; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"SCALE_TYPE\" TEXT," +
                "\"CREATE_TIME\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"SSID\" TEXT," +
                "\"SN\" TEXT," +
                "\"TWE_ID\" TEXT," +
                "\"FLAG\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Clearing first matters here because any of the nine strings may be skipped; without it a
        // skipped index would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite's AUTOINCREMENT picks the key on insert.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            // Each null string is skipped, leaving NULL in its column.
            stmt.bindString(2, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(5, scaleType);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(8, ssid);
        }

        String sn = entity.getSn();
        if (sn != null) {
            // sn goes to index 9 from ordinal 8. Binding is by position, so swapping it with a
            // neighbour would store values in the wrong column without any error.
            stmt.bindString(9, sn);
        }

        String tweId = entity.getTweId();
        if (tweId != null) {
            stmt.bindString(10, tweId);
        }
        // flag, ordinal 10, is the last value and is widened from int to long for bindLong.
        stmt.bindLong(11, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must change together,
        // since the base class may use either statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(5, scaleType);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(8, ssid);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(9, sn);
        }

        String tweId = entity.getTweId();
        if (tweId != null) {
            stmt.bindString(10, tweId);
        }
        stmt.bindLong(11, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional in column order; with offset 0, address is read
        // from column 3 and flag from column 10.
        return new DeviceInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.getInt(offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refills an existing entity in place, using the same offset + ordinal positions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScaleType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSsid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTweId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlag(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // Copies the SQLite rowid into the entity, so it carries the key of its new row and hasKey
        // turns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo entity) {
        // Gives null for a null entity as well as for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write keys back into entities, as
        // updateKeyAfterInsert does.
        return true;
    }
}

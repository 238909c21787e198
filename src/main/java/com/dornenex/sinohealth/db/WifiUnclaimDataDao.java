/*
 * Maps WifiUnclaimData objects to rows of the WIFI_UNCLAIM_DATA SQLite table for greenDAO, keyed
 * by _id. The twelve columns are the key, six nullable TEXT columns, then five NOT NULL numeric
 * columns. Both bindValues overloads write these to parameters 1 to 12. readEntity reads them back
 * from a cursor at offset + 0 to offset + 11. updateKeyAfterInsert copies the row id assigned on
 * insert back into the entity. The order in Properties, createTable, the binders and the readers
 * must stay identical.
 */
package com.dornenex.sinohealth.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.sinohealth.entity.WifiUnclaimData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SinohealthDaoSession;

/**
 * DAO for table "WIFI_UNCLAIM_DATA", written in the form greenDAO's generator gives.
 */
public class WifiUnclaimDataDao extends AbstractDao<WifiUnclaimData, Long> {

    public static final String TABLENAME = "WIFI_UNCLAIM_DATA";

    /**
     * Properties of entity WifiUnclaimData. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position after offset when reading, and one less than its
         * bind index. For example, Weight has ordinal 7, so it is bound at 8 and read at offset +
         * 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        public final static Property ClaimKey = new Property(3, String.class, "claimKey", false, "CLAIM_KEY");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property Sn = new Property(6, String.class, "sn", false, "SN");
        /**
         * Weight and Charge are doubles stored as REAL. Impedance, HeartRate and Timestamp are
         * primitives stored as NOT NULL INTEGER.
         */
        public final static Property Weight = new Property(7, double.class, "weight", false, "WEIGHT");
        public final static Property Impedance = new Property(8, int.class, "impedance", false, "IMPEDANCE");
        public final static Property HeartRate = new Property(9, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Charge = new Property(10, double.class, "charge", false, "CHARGE");
        public final static Property Timestamp = new Property(11, long.class, "timestamp", false, "TIMESTAMP");
    }

    public WifiUnclaimDataDao(DaoConfig config, SinohealthDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds even if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_UNCLAIM_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"INFO_ID\" TEXT," +
                "\"CLAIM_KEY\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"MAC\" TEXT," +
                "\"SN\" TEXT," +
                "\"WEIGHT\" REAL NOT NULL," +
                "\"IMPEDANCE\" INTEGER NOT NULL," +
                "\"HEART_RATE\" INTEGER NOT NULL," +
                "\"CHARGE\" REAL NOT NULL," +
                "\"TIMESTAMP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_UNCLAIM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiUnclaimData entity) {
        // The statement is reused, so clearing first makes every text field that is null below go
        // in as NULL rather than the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, letting SQLite choose the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        // Text fields at parameters 2 to 7 are bound only when non-null; a missing value is stored
        // as NULL and read back as null.
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }

        String claimKey = entity.getClaimKey();
        if (claimKey != null) {
            stmt.bindString(4, claimKey);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(7, sn);
        }
        // The numeric fields are always bound. The doubles at 8 and 11 use bindDouble, and the int
        // and long values at 9, 10 and 12 use bindLong.
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindLong(9, entity.getImpedance());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindDouble(11, entity.getCharge());
        stmt.bindLong(12, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiUnclaimData entity) {
        // Mirrors the DatabaseStatement overload index for index; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }

        String claimKey = entity.getClaimKey();
        if (claimKey != null) {
            stmt.bindString(4, claimKey);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(7, sn);
        }
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindLong(9, entity.getImpedance());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindDouble(11, entity.getCharge());
        stmt.bindLong(12, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null when _id in the row is NULL, otherwise its value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WifiUnclaimData readEntity(Cursor cursor, int offset) {
        // Arguments follow the WifiUnclaimData constructor order. Only the seven columns that can
        // hold NULL are tested with isNull; the five NOT NULL columns are read directly.
        return new WifiUnclaimData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getDouble(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getDouble(offset + 10),
                cursor.getLong(offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, WifiUnclaimData entity, int offset) {
        // Refreshes an existing instance field by field from the row at offset, overwriting the id
        // too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClaimKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.getDouble(offset + 7));
        entity.setImpedance(cursor.getInt(offset + 8));
        entity.setHeartRate(cursor.getInt(offset + 9));
        entity.setCharge(cursor.getDouble(offset + 10));
        entity.setTimestamp(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(WifiUnclaimData entity, long rowId) {
        // Stores the row id on the entity so later key-based calls find the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WifiUnclaimData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WifiUnclaimData entity) {
        // Dereferences entity, so callers must pass a non-null object; getKey instead returns null
        // for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO modify instances in place, such as writing the key back after insert.
        return true;
    }
}

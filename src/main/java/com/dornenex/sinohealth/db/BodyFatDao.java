/*
 * Maps BodyFat measurement records to the BODY_FAT table for greenDAO's AbstractDao, covering
 * table creation and removal, statement binding and cursor reading. All of these address the
 * thirty columns by position: Property ordinal n is CREATE TABLE column n, cursor column offset +
 * n and statement index n + 1. For example, TIME_STAMP, ordinal 23, is bound at 24 and read at
 * offset + 23. The row key is the Long id. The String fields uid, infoId, scaleType and scaleName
 * may be null, while every other numeric field is a primitive held in a NOT NULL column.
 */
package com.dornenex.sinohealth.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.sinohealth.entity.BodyFat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SinohealthDaoSession;

/**
 * DAO for table "BODY_FAT", written in the form greenDAO's generator gives.
 */
public class BodyFatDao extends AbstractDao<BodyFat, Long> {

    public static final String TABLENAME = "BODY_FAT";

    /**
     * Properties of entity BodyFat. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Adding or reordering a property needs the same change in createTable, both bindValues
         * overloads and both readEntity methods, since they all rely on these positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid and infoId are Strings and may be null; together with the id and the two scale
         * strings they are the only nullable columns.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        public final static Property WeightKg = new Property(3, double.class, "weightKg", false, "WEIGHT_KG");
        /**
         * bmi and the other double properties go to REAL columns; because they are primitives they
         * are never bound as NULL.
         */
        public final static Property Bmi = new Property(4, double.class, "bmi", false, "BMI");
        public final static Property Fat = new Property(5, double.class, "fat", false, "FAT");
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
        public final static Property Height = new Property(7, double.class, "height", false, "HEIGHT");
        public final static Property MuscleKg = new Property(8, double.class, "muscleKg", false, "MUSCLE_KG");
        public final static Property BoneKg = new Property(9, double.class, "boneKg", false, "BONE_KG");
        public final static Property Watercontent = new Property(10, double.class, "watercontent", false, "WATERCONTENT");
        public final static Property Metabolize = new Property(11, int.class, "metabolize", false, "METABOLIZE");
        public final static Property Visceralfat = new Property(12, double.class, "visceralfat", false, "VISCERALFAT");
        public final static Property Sex = new Property(13, int.class, "sex", false, "SEX");
        public final static Property Impedance = new Property(14, int.class, "impedance", false, "IMPEDANCE");
        public final static Property BodyAge = new Property(15, int.class, "bodyAge", false, "BODY_AGE");
        public final static Property Protein = new Property(16, double.class, "protein", false, "PROTEIN");
        public final static Property NofatWeightKg = new Property(17, double.class, "nofatWeightKg", false, "NOFAT_WEIGHT_KG");
        public final static Property BodyType = new Property(18, int.class, "bodyType", false, "BODY_TYPE");
        public final static Property StandardWeightKg = new Property(19, double.class, "standardWeightKg", false, "STANDARD_WEIGHT_KG");
        public final static Property BodyScore = new Property(20, int.class, "bodyScore", false, "BODY_SCORE");
        public final static Property ObsLevel = new Property(21, int.class, "obsLevel", false, "OBS_LEVEL");
        public final static Property Flag = new Property(22, int.class, "flag", false, "FLAG");
        /**
         * timeStamp is the only primitive long property; it maps to an INTEGER column and is read
         * back with getLong, so its full 64-bit range is kept.
         */
        public final static Property TimeStamp = new Property(23, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property ScaleType = new Property(24, String.class, "scaleType", false, "SCALE_TYPE");
        public final static Property ScaleName = new Property(25, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property SubFat = new Property(26, double.class, "subFat", false, "SUB_FAT");
        public final static Property DataType = new Property(27, int.class, "dataType", false, "DATA_TYPE");
        public final static Property HeartRate = new Property(28, int.class, "heartRate", false, "HEART_RATE");
        public final static Property StandTime = new Property(29, int.class, "standTime", false, "STAND_TIME");
    }

    public BodyFatDao(DaoConfig config, SinohealthDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, a second creation
        // raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REAL columns hold the double properties and INTEGER columns the int and long ones; only
        // _id, UID, INFO_ID, SCALE_TYPE and SCALE_NAME accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_FAT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"INFO_ID\" TEXT," +
                "\"WEIGHT_KG\" REAL NOT NULL," +
                "\"BMI\" REAL NOT NULL," +
                "\"FAT\" REAL NOT NULL," +
                "\"AGE\" INTEGER NOT NULL," +
                "\"HEIGHT\" REAL NOT NULL," +
                "\"MUSCLE_KG\" REAL NOT NULL," +
                "\"BONE_KG\" REAL NOT NULL," +
                "\"WATERCONTENT\" REAL NOT NULL," +
                "\"METABOLIZE\" INTEGER NOT NULL," +
                "\"VISCERALFAT\" REAL NOT NULL," +
                "\"SEX\" INTEGER NOT NULL," +
                "\"IMPEDANCE\" INTEGER NOT NULL," +
                "\"BODY_AGE\" INTEGER NOT NULL," +
                "\"PROTEIN\" REAL NOT NULL," +
                "\"NOFAT_WEIGHT_KG\" REAL NOT NULL," +
                "\"BODY_TYPE\" INTEGER NOT NULL," +
                "\"STANDARD_WEIGHT_KG\" REAL NOT NULL," +
                "\"BODY_SCORE\" INTEGER NOT NULL," +
                "\"OBS_LEVEL\" INTEGER NOT NULL," +
                "\"FLAG\" INTEGER NOT NULL," +
                "\"TIME_STAMP\" INTEGER NOT NULL," +
                "\"SCALE_TYPE\" TEXT," +
                "\"SCALE_NAME\" TEXT," +
                "\"SUB_FAT\" REAL NOT NULL," +
                "\"DATA_TYPE\" INTEGER NOT NULL," +
                "\"HEART_RATE\" INTEGER NOT NULL," +
                "\"STAND_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_FAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyFat entity) {
        // Clearing the previous bindings makes a skipped null field become NULL instead of keeping
        // the value bound for the entity before.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so SQLite's AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        // Null strings are skipped rather than bound, which stores NULL in the column.
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        // Doubles go to REAL columns through bindDouble. int fields such as age are widened to
        // long for bindLong, and the values read back with getInt are the same ints.
        stmt.bindDouble(4, entity.getWeightKg());
        stmt.bindDouble(5, entity.getBmi());
        stmt.bindDouble(6, entity.getFat());
        stmt.bindLong(7, entity.getAge());
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getMuscleKg());
        stmt.bindDouble(10, entity.getBoneKg());
        stmt.bindDouble(11, entity.getWatercontent());
        stmt.bindLong(12, entity.getMetabolize());
        stmt.bindDouble(13, entity.getVisceralfat());
        stmt.bindLong(14, entity.getSex());
        stmt.bindLong(15, entity.getImpedance());
        stmt.bindLong(16, entity.getBodyAge());
        stmt.bindDouble(17, entity.getProtein());
        stmt.bindDouble(18, entity.getNofatWeightKg());
        stmt.bindLong(19, entity.getBodyType());
        stmt.bindDouble(20, entity.getStandardWeightKg());
        stmt.bindLong(21, entity.getBodyScore());
        stmt.bindLong(22, entity.getObsLevel());
        stmt.bindLong(23, entity.getFlag());
        // timeStamp goes to index 24 from ordinal 23; a shift here would write each later field
        // into its neighbour's column without any error.
        stmt.bindLong(24, entity.getTimeStamp());

        // scaleType and scaleName are the last nullable fields and follow the same skip-on-null
        // rule.
        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(25, scaleType);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(26, scaleName);
        }
        stmt.bindDouble(27, entity.getSubFat());
        stmt.bindLong(28, entity.getDataType());
        stmt.bindLong(29, entity.getHeartRate());
        // Index 30, the highest, matches the thirtieth column, STAND_TIME, at ordinal 29.
        stmt.bindLong(30, entity.getStandTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyFat entity) {
        // Binds the same as the DatabaseStatement overload, index for index. Both must change
        // together, since the base class may use either statement type.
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
        stmt.bindDouble(4, entity.getWeightKg());
        stmt.bindDouble(5, entity.getBmi());
        stmt.bindDouble(6, entity.getFat());
        stmt.bindLong(7, entity.getAge());
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getMuscleKg());
        stmt.bindDouble(10, entity.getBoneKg());
        stmt.bindDouble(11, entity.getWatercontent());
        stmt.bindLong(12, entity.getMetabolize());
        stmt.bindDouble(13, entity.getVisceralfat());
        stmt.bindLong(14, entity.getSex());
        stmt.bindLong(15, entity.getImpedance());
        stmt.bindLong(16, entity.getBodyAge());
        stmt.bindDouble(17, entity.getProtein());
        stmt.bindDouble(18, entity.getNofatWeightKg());
        stmt.bindLong(19, entity.getBodyType());
        stmt.bindDouble(20, entity.getStandardWeightKg());
        stmt.bindLong(21, entity.getBodyScore());
        stmt.bindLong(22, entity.getObsLevel());
        stmt.bindLong(23, entity.getFlag());
        stmt.bindLong(24, entity.getTimeStamp());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(25, scaleType);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(26, scaleName);
        }
        stmt.bindDouble(27, entity.getSubFat());
        stmt.bindLong(28, entity.getDataType());
        stmt.bindLong(29, entity.getHeartRate());
        stmt.bindLong(30, entity.getStandTime());
    }

    /**
     * Reads only the key column at offset and gives null when the row's id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyFat readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow the column order exactly. Nullable
        // columns are tested with isNull so they come back as null, while NOT NULL columns are
        // read directly. With offset 0, weightKg comes from column 3 and standTime from column 29.
        return new BodyFat(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getDouble(offset + 3),
                cursor.getDouble(offset + 4),
                cursor.getDouble(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getDouble(offset + 7),
                cursor.getDouble(offset + 8),
                cursor.getDouble(offset + 9),
                cursor.getDouble(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getDouble(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getDouble(offset + 16),
                cursor.getDouble(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getDouble(offset + 19),
                cursor.getInt(offset + 20),
                cursor.getInt(offset + 21),
                cursor.getInt(offset + 22),
                cursor.getLong(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.getDouble(offset + 26),
                cursor.getInt(offset + 27),
                cursor.getInt(offset + 28),
                cursor.getInt(offset + 29));
    }

    @Override
    public void readEntity(Cursor cursor, BodyFat entity, int offset) {
        // Refills an existing entity in place instead of creating one, reading each column at the
        // same offset + ordinal position as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeightKg(cursor.getDouble(offset + 3));
        entity.setBmi(cursor.getDouble(offset + 4));
        entity.setFat(cursor.getDouble(offset + 5));
        entity.setAge(cursor.getInt(offset + 6));
        entity.setHeight(cursor.getDouble(offset + 7));
        entity.setMuscleKg(cursor.getDouble(offset + 8));
        entity.setBoneKg(cursor.getDouble(offset + 9));
        entity.setWatercontent(cursor.getDouble(offset + 10));
        entity.setMetabolize(cursor.getInt(offset + 11));
        entity.setVisceralfat(cursor.getDouble(offset + 12));
        entity.setSex(cursor.getInt(offset + 13));
        entity.setImpedance(cursor.getInt(offset + 14));
        entity.setBodyAge(cursor.getInt(offset + 15));
        entity.setProtein(cursor.getDouble(offset + 16));
        entity.setNofatWeightKg(cursor.getDouble(offset + 17));
        entity.setBodyType(cursor.getInt(offset + 18));
        entity.setStandardWeightKg(cursor.getDouble(offset + 19));
        entity.setBodyScore(cursor.getInt(offset + 20));
        entity.setObsLevel(cursor.getInt(offset + 21));
        entity.setFlag(cursor.getInt(offset + 22));
        // getLong keeps the full 64-bit timestamp; the int columns around it use getInt.
        entity.setTimeStamp(cursor.getLong(offset + 23));
        entity.setScaleType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setScaleName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSubFat(cursor.getDouble(offset + 26));
        entity.setDataType(cursor.getInt(offset + 27));
        entity.setHeartRate(cursor.getInt(offset + 28));
        entity.setStandTime(cursor.getInt(offset + 29));
    }

    @Override
    protected final Long updateKeyAfterInsert(BodyFat entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so it carries the key of its new
        // row and hasKey is true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BodyFat entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BodyFat entity) {
        // A set id marks an entity that has a row; the entity passed in must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write keys back into entities, as
        // updateKeyAfterInsert does.
        return true;
    }
}

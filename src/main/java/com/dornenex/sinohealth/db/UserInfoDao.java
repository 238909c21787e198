/*
 * Maps UserInfo objects to rows of the USER_INFO SQLite table for greenDAO, keyed by the _id
 * column. There are thirteen columns: the key, five nullable TEXT columns and seven NOT NULL
 * numeric columns. bindValues writes them to statement parameters 1 to 13. readEntity rebuilds or
 * refreshes an entity from a cursor starting at offset. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity. Property ordinals, the createTable column order, the bind
 * indexes and the cursor offsets must all line up.
 */
package com.dornenex.sinohealth.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.sinohealth.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SinohealthDaoSession;

/**
 * DAO for table "USER_INFO", written in the form greenDAO's generator gives.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The cursor position is offset plus the ordinal, and the bind index is the ordinal plus
         * one. For example, HeightCm has ordinal 5, so it is bound at 6 and read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * The int and double properties map to NOT NULL INTEGER and REAL columns in createTable.
         * The String properties map to TEXT columns that may hold NULL.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property HeightCm = new Property(5, double.class, "heightCm", false, "HEIGHT_CM");
        public final static Property TargetWeightKg = new Property(6, double.class, "targetWeightKg", false, "TARGET_WEIGHT_KG");
        public final static Property Age = new Property(7, int.class, "age", false, "AGE");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        /**
         * The birthday is held as a long number of milliseconds in an INTEGER column, not as text
         * like CREATE_TIME.
         */
        public final static Property BirthdayTimeStampMs = new Property(9, long.class, "birthdayTimeStampMs", false, "BIRTHDAY_TIME_STAMP_MS");
        public final static Property UserHeadImage = new Property(10, String.class, "userHeadImage", false, "USER_HEAD_IMAGE");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property Flag = new Property(12, int.class, "flag", false, "FLAG");
    }

    public UserInfoDao(DaoConfig config, SinohealthDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call can be repeated on an existing database without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"SEX\" INTEGER NOT NULL," +
                "\"HEIGHT_CM\" REAL NOT NULL," +
                "\"TARGET_WEIGHT_KG\" REAL NOT NULL," +
                "\"AGE\" INTEGER NOT NULL," +
                "\"CREATE_TIME\" TEXT," +
                "\"BIRTHDAY_TIME_STAMP_MS\" INTEGER NOT NULL," +
                "\"USER_HEAD_IMAGE\" TEXT," +
                "\"USER_TYPE\" INTEGER NOT NULL," +
                "\"FLAG\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused, so clearing first turns every text parameter skipped below into
        // NULL instead of the last row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns an AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        // Each nullable String is bound only when present; a null is stored as NULL and comes back
        // as null from readEntity.
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        // Primitive fields are bound unconditionally. Sex, age, userType and flag go through
        // bindLong, and the two doubles go to the REAL columns through bindDouble.
        stmt.bindLong(5, entity.getSex());
        stmt.bindDouble(6, entity.getHeightCm());
        stmt.bindDouble(7, entity.getTargetWeightKg());
        stmt.bindLong(8, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        // The birthday long sits at parameter 10, between the two nullable text columns at 9 and
        // 11.
        stmt.bindLong(10, entity.getBirthdayTimeStampMs());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(11, userHeadImage);
        }
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Must bind the same thirteen indexes as the DatabaseStatement overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindDouble(6, entity.getHeightCm());
        stmt.bindDouble(7, entity.getTargetWeightKg());
        stmt.bindLong(8, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getBirthdayTimeStampMs());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(11, userHeadImage);
        }
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row's _id is NULL; otherwise returns it as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The thirteen arguments follow the UserInfo constructor order. With offset 0, for
        // example, USER_NAME is read from column 3 and BIRTHDAY_TIME_STAMP_MS from column 9.
        return new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getDouble(offset + 5),
                cursor.getDouble(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getLong(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getInt(offset + 12));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing instance, including id, from the row at offset,
        // without allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setHeightCm(cursor.getDouble(offset + 5));
        entity.setTargetWeightKg(cursor.getDouble(offset + 6));
        entity.setAge(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthdayTimeStampMs(cursor.getLong(offset + 9));
        entity.setUserHeadImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setFlag(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Sets the id to the SQLite row id, so the in-memory object matches its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Reads from entity directly, so a null entity is not allowed here, while getKey returns
        // null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change entities of this type in place, for example by
        // setting their key after insert.
        return true;
    }
}

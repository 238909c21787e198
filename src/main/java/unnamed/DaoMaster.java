/*
 * Registers the seven entity DAO classes with greenDAO's base master at schema version 1, and
 * opens sessions that share the DAO configuration map built from them. The static create and drop
 * helpers cover the same seven tables and need no instance, so DevOpenHelper can call them from
 * its open callbacks. A master must be built before any session, because each session reads the
 * master's db and daoConfigMap.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dornenex.sinohealth.db.AlarmEntityDao;
import com.dornenex.sinohealth.db.BodyFatDao;
import com.dornenex.sinohealth.db.BoundaryDao;
import com.dornenex.sinohealth.db.DeviceInfoDao;
import com.dornenex.sinohealth.db.DrinkEntityDao;
import com.dornenex.sinohealth.db.UserInfoDao;
import com.dornenex.sinohealth.db.WifiUnclaimDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates or drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * DevOpenHelper passes this same value to the open helper, so raising it makes its onUpgrade
     * drop and re-create every table, and all stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs a line here, one in dropAllTables and one in the constructor; leave
        // one out and its table or its DAO is missing.
        AlarmEntityDao.createTable(db, ifNotExists);
        BodyFatDao.createTable(db, ifNotExists);
        BoundaryDao.createTable(db, ifNotExists);
        DeviceInfoDao.createTable(db, ifNotExists);
        DrinkEntityDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WifiUnclaimDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AlarmEntityDao.dropTable(db, ifExists);
        BodyFatDao.dropTable(db, ifExists);
        BoundaryDao.dropTable(db, ifExists);
        DeviceInfoDao.dropTable(db, ifExists);
        DrinkEntityDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WifiUnclaimDataDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase adapter so both constructors end
     * in the Database one.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version, and each registerDaoClass adds that DAO's
        // config to daoConfigMap, which every session reads.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmEntityDao.class);
        registerDaoClass(BodyFatDao.class);
        registerDaoClass(BoundaryDao.class);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(DrinkEntityDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WifiUnclaimDataDao.class);
    }

    @Override
    public SinohealthDaoSession newSession() {
        // Each call makes a new session whose Session identity scope caches loaded entities within
        // that session only.
        return new SinohealthDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SinohealthDaoSession newSession(IdentityScopeType type) {
        // The caller picks the caching scope, for example IdentityScopeType.None to keep no entity
        // cache.
        return new SinohealthDaoSession(db, type, daoConfigMap);
    }
}

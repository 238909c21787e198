/*
 * Builds the greenDAO session for the app's seven entity tables. The constructor clones each
 * table's DaoConfig from the supplied map and gives the clone an identity scope of the requested
 * type. It then creates the matching DAO on that clone with this session, and registers the DAO
 * under its entity class so the base session's generic entity methods can find it.
 * clearAllIdentityScopes empties the entity caches of all seven configs.
 */
package unnamed;

import com.dornenex.sinohealth.db.AlarmEntityDao;
import com.dornenex.sinohealth.db.BodyFatDao;
import com.dornenex.sinohealth.db.BoundaryDao;
import com.dornenex.sinohealth.db.DeviceInfoDao;
import com.dornenex.sinohealth.db.DrinkEntityDao;
import com.dornenex.sinohealth.db.UserInfoDao;
import com.dornenex.sinohealth.db.WifiUnclaimDataDao;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.Boundary;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.DrinkEntity;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.WifiUnclaimData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class SinohealthDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs, so each session keeps its own identity scope.
     */
    public final DaoConfig alarmEntityConfig;
    public final DaoConfig bodyFatConfig;
    public final DaoConfig boundaryConfig;
    public final DaoConfig deviceInfoConfig;
    public final DaoConfig drinkEntityConfig;
    public final DaoConfig userInfoConfig;
    public final DaoConfig wifiUnclaimDataConfig;

    public final AlarmEntityDao alarmEntityDao;
    public final BodyFatDao bodyFatDao;
    public final BoundaryDao boundaryDao;
    public final DeviceInfoDao deviceInfoDao;
    public final DrinkEntityDao drinkEntityDao;
    public final UserInfoDao userInfoDao;
    public final WifiUnclaimDataDao wifiUnclaimDataDao;

    public SinohealthDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the seven DAO classes; a missing entry yields
        // null, and clone() then throws NullPointerException.
        alarmEntityConfig = daoConfigMap.get(AlarmEntityDao.class).clone();
        // IdentityScopeType.Session attaches a cache that returns the same object for the same
        // key, while IdentityScopeType.None attaches none.
        alarmEntityConfig.initIdentityScope(type);

        bodyFatConfig = daoConfigMap.get(BodyFatDao.class).clone();
        bodyFatConfig.initIdentityScope(type);

        boundaryConfig = daoConfigMap.get(BoundaryDao.class).clone();
        boundaryConfig.initIdentityScope(type);

        deviceInfoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoConfig.initIdentityScope(type);

        drinkEntityConfig = daoConfigMap.get(DrinkEntityDao.class).clone();
        drinkEntityConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        wifiUnclaimDataConfig = daoConfigMap.get(WifiUnclaimDataDao.class).clone();
        wifiUnclaimDataConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because a greenDAO DAO takes its
        // identity scope from the config when it is constructed.
        alarmEntityDao = new AlarmEntityDao(alarmEntityConfig, this);
        bodyFatDao = new BodyFatDao(bodyFatConfig, this);
        boundaryDao = new BoundaryDao(boundaryConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoConfig, this);
        drinkEntityDao = new DrinkEntityDao(drinkEntityConfig, this);
        userInfoDao = new UserInfoDao(userInfoConfig, this);
        wifiUnclaimDataDao = new WifiUnclaimDataDao(wifiUnclaimDataConfig, this);

        // Registration lets calls such as insert or load on the session pick the right DAO by the
        // entity's class.
        registerDao(AlarmEntity.class, alarmEntityDao);
        registerDao(BodyFat.class, bodyFatDao);
        registerDao(Boundary.class, boundaryDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(DrinkEntity.class, drinkEntityDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WifiUnclaimData.class, wifiUnclaimDataDao);
    }

    /**
     * Drops cached entities from every scope, so later queries build new objects from the database
     * rows.
     */
    public void clearAllIdentityScopes() {
        alarmEntityConfig.clearIdentityScope();
        bodyFatConfig.clearIdentityScope();
        boundaryConfig.clearIdentityScope();
        deviceInfoConfig.clearIdentityScope();
        drinkEntityConfig.clearIdentityScope();
        userInfoConfig.clearIdentityScope();
        wifiUnclaimDataConfig.clearIdentityScope();
    }

    /**
     * The accessors return the DAOs built in the constructor; each stays the same for the life of
     * the session.
     */
    public AlarmEntityDao getAlarmEntityDao() {
        return alarmEntityDao;
    }

    public BodyFatDao getBodyFatDao() {
        return bodyFatDao;
    }

    public BoundaryDao getBoundaryDao() {
        return boundaryDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public DrinkEntityDao getDrinkEntityDao() {
        return drinkEntityDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WifiUnclaimDataDao getWifiUnclaimDataDao() {
        return wifiUnclaimDataDao;
    }

}

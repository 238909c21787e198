/*
 * Wraps a greenDAO session over the local SQLite database and offers static helpers to read, write
 * and delete body-fat measurements, user profiles, devices, unclaimed Wi-Fi readings and a daily
 * water count. init builds the open helper. getDaoMaster opens a writable database through it, and
 * getDaoSession creates the one session that the DAO helpers reach. Many helpers check that
 * session for null and then return null, false or zero. The chart summaries skip the session and
 * run raw SQL on a readable database, which they keep in the shared database field. A FLAG of -1
 * marks a body-fat row as deleted; many reads filter those rows out, while the hard-delete helpers
 * remove rows outright.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.db.BodyFatDao;
import com.dornenex.sinohealth.db.DeviceInfoDao;
import com.dornenex.sinohealth.db.DrinkEntityDao;
import com.dornenex.sinohealth.db.UserInfoDao;
import com.dornenex.sinohealth.db.WifiUnclaimDataDao;
import com.dornenex.sinohealth.db.manage.BoundaryService;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.DrinkEntity;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.WifiUnclaimData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class NationalEnergyDbManager {

    /**
     * Prefix for the log lines written by init, getDaoMaster and getDaoSession.
     */
    public static String tag = "pn0";

    /**
     * Set by init, or filled lazily by getContext; the DAO helpers themselves do not read it.
     */
    public static Context context;
    /**
     * Assigned only by the two summary queries, from helper.getReadableDatabase(). Until one of
     * them has run it stays null, and deleteBodyFatsByUid then skips its raw delete.
     */
    public static SQLiteDatabase database;
    /**
     * Created in init. getDaoMaster and both summary queries dereference it, so none of them can
     * run before init.
     */
    public static DevOpenHelper helper;
    /**
     * Built once by getDaoMaster and shared by every session. init resets it to null so that the
     * next session opens through the new helper.
     */
    public static volatile DaoMaster daoMaster;
    /**
     * The single session handed out by getDaoSession. Every helper goes through it, so all of them
     * share its entity cache.
     */
    public static SinohealthDaoSession daoSession;

    /**
     * The helper must be set before getDaoSession runs, because getDaoMaster opens the database
     * through it. Any DAO method called before init has no helper to use.
     */
    public static void init(@NonNull Context appContext) {
        context = appContext;
        // Each call to init builds a new helper on the same database file name.
        helper = new DevOpenHelper(getContext(), "nationalEnergy.db", null);
        // A session opened through an earlier helper would keep that helper's database.
        daoMaster = null;
        daoSession = null;
        // Opens the database during init, so the cost of the first open and any failure to open
        // show up here rather than at the first query.
        getDaoSession();
        Logger.info(tag + " init()");
    }

    public static Context getContext() {
        // Falls back to the application context when init has not been called.
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }
        return context;
    }

    /**
     * Opens the writable database once and wraps it. Later calls return the same DaoMaster until
     * init clears the field. The method is synchronized on the class, and the inner block takes
     * the same lock again, so only one thread can build the instance.
     */
    public static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            synchronized (NationalEnergyDbManager.class) {
                if (daoMaster == null) {
                    Logger.info(tag + " getDaoMaster()");
                    daoMaster = new DaoMaster(helper.getWritableDatabase());
                    Logger.info(tag + " getDaoMaster() complete");
                }
            }
        }
        return daoMaster;
    }

    /**
     * Creates the session from getDaoMaster on the first call. After that, every caller gets the
     * same object until init sets it back to null.
     */
    public static synchronized SinohealthDaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (NationalEnergyDbManager.class) {
                Logger.info(tag + " getDaoSession()");
                daoSession = getDaoMaster().newSession();
            }
        }
        return daoSession;
    }

    //-------------------------bodyFat

    //查询未同步的
    public static boolean hasUnsyncedBodyFat() {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if (fatDao == null)
                return false;
            QueryBuilder<BodyFat> builder = fatDao.queryBuilder();
            if (builder.where(BodyFatDao.Properties.Flag.eq(0), BodyFatDao.Properties.Sex.in(0, 1)).count() > 0)
                return true;
        }
        return false;
    }

    //查询是否存在此实体
    public static boolean hasBodyFat(@NonNull BodyFat bodyFat) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null){
                Logger.debug("hasBodyFat(): fatDao == null");
                return false;
            }
            String infoId = bodyFat.getInfoId();
            if (infoId != null) {
                QueryBuilder<BodyFat> builder = fatDao.queryBuilder();
                List<BodyFat> list = builder.where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    return true;
                } else {
                    Logger.debug("hasBodyFat(): list == null || list.isEmpty()");
                }
            } else {
                Logger.debug("hasBodyFat(): infoId == null");
            }
        }
        return false;
    }

    /**
     * Returns true only when some row shares the INFO_ID and some row has the same TIME_STAMP. The
     * timestamp query filters on nothing else, so the matching row may belong to another INFO_ID
     * or another user.
     */
    public static boolean hasDuplicateBodyFat(@NonNull BodyFat bodyFat) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null){
                Logger.debug("hasDuplicateBodyFat(): fatDao == null");
                return false;
            }
            String infoId = bodyFat.getInfoId();
            if (infoId != null) {
                QueryBuilder<BodyFat> builder = fatDao.queryBuilder();
                List<BodyFat> list = builder.where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    // The timestamp is compared exactly, in the same units the entity stores.
                    long timeStamp = bodyFat.getTimeStamp();
                    List<BodyFat> sameTimeRows = fatDao.queryBuilder().where(BodyFatDao.Properties.TimeStamp.eq(timeStamp)).list();
                    if (sameTimeRows != null && !sameTimeRows.isEmpty()) {
                        return true;
                    } else {
                        Logger.debug("hasDuplicateBodyFat(): timestamp list == null || list.isEmpty()");
                    }
                } else {
                    Logger.debug("hasDuplicateBodyFat(): list == null || list.isEmpty()");
                }
            } else {
                Logger.debug("hasDuplicateBodyFat(): infoId == null");
            }
        }
        return false;
    }

    //增
    public static void saveBodyFat(@NonNull BodyFat bodyFat) {
        Logger.debug("==========BodyFat=======" + bodyFat);
        if(hasBodyFat(bodyFat)) {
            Logger.debug("==========BodyFat repeated!=======" + bodyFat);
            return;
        }
        if(hasDuplicateBodyFat(bodyFat)) {
            Logger.debug("==========BodyFat Soofacye repeated!=======" + bodyFat);
            return;
        }

        if (getDaoSession() != null) {
            getDaoSession().getBodyFatDao().insertOrReplace(bodyFat);
        }
    }

    /**
     * Checks each entity by INFO_ID only, with no timestamp check. A null or empty list does
     * nothing. Each entity is written on its own, not in one transaction.
     */
    public static void saveBodyFats(List<BodyFat> bodyFats) {
        if (bodyFats != null && !bodyFats.isEmpty()) {
            for (BodyFat bodyFat : bodyFats) {
                if (!hasBodyFat(bodyFat)) {
                    if (getDaoSession() != null) {
                        getDaoSession().getBodyFatDao().insertOrReplace(bodyFat);
                    }
                }
            }
        }
    }

    /**
     * Picks the newest row for the user that has SEX 0 or 1, DATA_TYPE other than 1 and WEIGHT_KG
     * other than 0. Rows with FLAG -1 are not excluded here. When nothing matches it shows a short
     * hint. Toast needs a thread with a Looper, and any exception is caught and ends in null.
     */
    public static BodyFat getBodyFatForShare(Context context, @NonNull String uid) {
        try {
            if (getDaoSession() != null) {
                AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
                QueryBuilder<BodyFat> builder = fatDao.queryBuilder().where(
                        BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.DataType.notIn("1"),
                        BodyFatDao.Properties.WeightKg.notEq("0")
                );
                // The first list() call only checks that some row matches. The query then runs
                // again, newest TIME_STAMP first, and the first element is returned.
                if (builder != null && builder.list().size() != 0) {
                    List<BodyFat> list = builder.orderDesc(BodyFatDao.Properties.TimeStamp).list();
                    if(list != null && !list.isEmpty()){
                        return list.get(0);
                    }else{
                        return null;
                    }
                } else {
                    Toast.makeText(context, R.string.soofacye_share_hint, Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询体重不为0且没删除的最近一条
    public static BodyFat getLatestWeighedBodyFat(@NonNull String uid) {
        try {
            if (getDaoSession() != null) {
                AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
                QueryBuilder<BodyFat> builder = fatDao.queryBuilder().where(
                        BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.DataType.notIn("1"),
                        BodyFatDao.Properties.WeightKg.notEq("0"),
                        BodyFatDao.Properties.Flag.notEq("-1")
                );
                // Each list() call runs the query again before the ordered query runs.
                if (builder != null && builder.list() != null && !builder.list().isEmpty() && builder.list().size() != 0) {
                    List<BodyFat> list = builder.orderDesc(BodyFatDao.Properties.TimeStamp).list();
                    if(list != null && !list.isEmpty()){
                        return list.get(0);
                    }
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the WEIGHT_KG of the newest row for the user with SEX 0 or 1 and DATA_TYPE other than
     * 1. There is no weight or FLAG filter, so a zero weight or a soft-deleted row can be the
     * answer. Returns 0 when no row matches.
     */
    public static double getLatestWeightKg(@NonNull String uid) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if (fatDao == null) {
                return Double.parseDouble(null);
            }
            QueryBuilder<BodyFat> builder = fatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid),
                    BodyFatDao.Properties.Sex.in("0", "1"),
                    BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            // With offset 0 and limit 1, SQLite returns only the newest row instead of the whole
            // history.
            builder.offset(0).limit(1);
            List<BodyFat> list = builder.list();
            if(list != null && !list.isEmpty()){
                BodyFat bodyFat = list.get(0);
                if(bodyFat != null){
                    return bodyFat.getWeightKg();
                }else{
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Counts users with FLAG 0 and SEX 0 or 1. loadUnflaggedUsers returns the same set.
     */
    public static boolean hasUnflaggedUsers() {
        if (getDaoSession() != null) {
            AbstractDao<UserInfo, Long> userDao = getDaoSession().getUserInfoDao();
            if (userDao == null)
                return false;
            QueryBuilder<UserInfo> builder = userDao.queryBuilder();
            if (builder.where(UserInfoDao.Properties.Flag.eq(0), UserInfoDao.Properties.Sex.in(0, 1)).count() > 0)
                return true;
        }
        return false;
    }

    //-------------------------bodyFat---------END----------------

    //-------------------------WifiUnclaimData-----------------
    //查询是否存在此实体
    public static boolean hasWifiUnclaimData(@NonNull WifiUnclaimData wifiUnclaimData) {
        if (getDaoSession() != null) {
            AbstractDao<WifiUnclaimData, Long> wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();
            if(wifiUnclaimDataDao == null) {
                Logger.debug("hasWifiUnclaimData(): wifiUnclaimDataDao == null");
                return false;
            }
            String infoId = wifiUnclaimData.getInfoId();
            if (infoId != null) {
                QueryBuilder<WifiUnclaimData> builder = wifiUnclaimDataDao.queryBuilder();
                List<WifiUnclaimData> list = builder.where(WifiUnclaimDataDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    return true;
                } else {
                    Logger.debug("hasWifiUnclaimData(): list == null || list.isEmpty()");
                }
            } else {
                Logger.debug("hasWifiUnclaimData(): infoId == null");
            }
        }
        return false;
    }

    //增
    public static void saveWifiUnclaimData(@NonNull WifiUnclaimData wifiUnclaimData) {
        Logger.debug("saveWifiUnclaimData(): wifiUnclaimData" + wifiUnclaimData.toString());
        if(!hasWifiUnclaimData(wifiUnclaimData)){
            if (getDaoSession() != null) {
                getDaoSession().getWifiUnclaimDataDao().insertOrReplace(wifiUnclaimData);
            }
        }
    }

    //删
    public static void deleteWifiUnclaimData(@NonNull WifiUnclaimData wifiUnclaimData) {
        try {
            Logger.debug("deleteWifiUnclaimData(): wifiUnclaimData" + wifiUnclaimData.toString());
            if(hasWifiUnclaimData(wifiUnclaimData)){
                if (getDaoSession() != null) {
                    getDaoSession().getWifiUnclaimDataDao().delete(wifiUnclaimData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("deleteWifiUnclaimData(): e=" + e.toString());
        }
    }

    //删
    public static void deleteAllWifiUnclaimData() {
        Logger.debug("deleteAllWifiUnclaimData()");
        if (getDaoSession() != null) {
            getDaoSession().getWifiUnclaimDataDao().deleteAll();
        }
    }

    //查
    public static List<WifiUnclaimData> loadAllWifiUnclaimData() {
        if (getDaoSession() != null) {
            AbstractDao<WifiUnclaimData, Long> wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();
            if(wifiUnclaimDataDao == null) {
                Logger.debug("loadAllWifiUnclaimData(): wifiUnclaimDataDao == null");
                return null;
            }
            List<WifiUnclaimData> list = wifiUnclaimDataDao.loadAll();
            if(list != null && !list.isEmpty()){
                return list;
            }else{
                Logger.debug("loadAllWifiUnclaimData(): list == null || list.isEmpty()");
            }
        }
        return null;
    }

    //查
    public static String getWifiInfoIdByClaimKey(@NonNull String claimKey) {
        if (getDaoSession() != null) {
            AbstractDao<WifiUnclaimData, Long> wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();
            if(wifiUnclaimDataDao == null) {
                Logger.debug("getWifiInfoIdByClaimKey(): wifiUnclaimDataDao == null");
                return null;
            }
            List<WifiUnclaimData> list = wifiUnclaimDataDao.queryBuilder().where(WifiUnclaimDataDao.Properties.ClaimKey.eq(claimKey)).list();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getInfoId();
            }else{
                Logger.debug("getWifiInfoIdByClaimKey(): list == null || list.isEmpty()");
            }
        }
        return null;
    }

    //-------------------------WifiUnclaimData---------END----------------


    public static List<BodyFat> loadBodyFatsByDate(String uid, String date) {
        if (getDaoSession() != null) {
            String whereClause = " WHERE T.UID = ? AND T.FLAG != -1"
                    + " AND date(CAST(T.TIME_STAMP AS INTEGER)/1000, 'unixepoch', 'localtime') like ?"
                    + "  ORDER BY T.TIME_STAMP DESC";
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null){
                return new ArrayList<>();
            }else {
                return fatDao.queryRaw(whereClause, uid, "%" + date + "%");
            }
        }
        return null;
    }
    //查询体脂数据没删除的
    public static List<BodyFat> loadBodyFatsByUid(String uid) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null){
                return new ArrayList<>();
            }else {
                return fatDao.queryBuilder()
                        .where(BodyFatDao.Properties.Uid.eq(uid),BodyFatDao.Properties.Flag.notEq(-1))
                        .orderDesc(BodyFatDao.Properties.TimeStamp)
                        .list();
            }

        }
        return null;
    }

    /**
     * since and until are millisecond timestamps passed as text. between includes both ends.
     * Soft-deleted rows are left out, and results come oldest first. The order call may come
     * before where, because the builder collects both before it builds the SQL.
     */
    public static List<BodyFat> loadBodyFatsBetween(String uid, String since, String until) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            return fatDao == null ? null :
                    fatDao
                            .queryBuilder()
                            .orderAsc(BodyFatDao.Properties.TimeStamp)
                            .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Flag.notEq("-1"))
                            .where(BodyFatDao.Properties.TimeStamp.between(since, until))
                            .list();
        }
        return null;
    }

    /**
     * Skips the from newest matching rows and returns the rest, newest first. SQL cannot use
     * OFFSET without LIMIT, so the limit of 99999 lets the offset apply; any rows past that cap
     * are dropped. Soft-deleted rows are not filtered here.
     */
    public static List<BodyFat> loadBodyFatsFrom(@NonNull String uid, @NonNull int from) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null) {
                return null;
            }
            QueryBuilder<BodyFat> builder = fatDao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1"),
                            BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            builder.offset(from).limit(99999);
            return builder.list();
        }
        return null;
    }

    /**
     * Unlike loadBodyFatsFrom, this method drops soft-deleted rows instead of DATA_TYPE 1, and it
     * sorts oldest first. from counts rows skipped from the oldest end.
     */
    public static List<BodyFat> loadBodyFatsFromAsc(@NonNull String uid, @NonNull int from) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null) {
                return null;
            }
            QueryBuilder<BodyFat> builder = fatDao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1"),
                            BodyFatDao.Properties.Flag.notEq("-1"))
                    .orderAsc(BodyFatDao.Properties.TimeStamp);
            builder.offset(from).limit(99999);
            return builder.list();
        }
        return null;
    }

    /**
     * Same rows and order as loadBodyFatsByUid, except that a missing DAO gives null here instead
     * of an empty list.
     */
    public static List<BodyFat> loadBodyFatsNotDeletedByUid(@NonNull String uid) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null) {
                return null;
            }
            QueryBuilder<BodyFat> builder = fatDao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Flag.notEq("-1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            return builder.list();
        }
        return null;
    }



    /**
     * Returns pages of ten, newest first. from is a row offset, not a page number: from 20 gives
     * the 21st to 30th newest rows. Soft-deleted rows are included.
     */
    public static List<BodyFat> loadBodyFatPage(@NonNull String uid, @NonNull int from) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if(fatDao == null) {
                return null;
            }
            QueryBuilder<BodyFat> builder = fatDao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            builder.offset(from).limit(10);
            return builder.list();
        }
        return null;
    }

    /**
     * position chooses the data source. Positions 0 and 2 use appendBodyFatSummaries, position 1
     * uses a date window, and positions 3 to 8 use appendBodyFatAveragesWithFat. Any other
     * position returns an empty list. type is passed through to the grouping queries and sets the
     * window length in case 1.
     */
    public static List<BodyFat> loadBodyFatsByPeriod(@NonNull String uid, @NonNull int type, int position) {
        List<BodyFat> bodyFats = new ArrayList<BodyFat>();
        switch (position) {
            case 0:
                appendBodyFatSummaries(uid, type, bodyFats);
                break;
            case 1:
                // These defaults give a seven-day window ending today. Types outside 0 to 3 keep
                // it.
                String startDate = DateUtils.getDateBeforeDays(6);
                String endDate = DateUtils.getDateBeforeDays(0);
                switch (type) {
                    case 0:
                        startDate = DateUtils.getDateBeforeDays(1);
                        break;
                    case 1:
                        startDate = DateUtils.getDateBeforeDays(6);
                        break;
                    case 2:
                        startDate = DateUtils.getDateBeforeDays(30);
                        break;
                    case 3:
                        startDate = DateUtils.getDateBeforeDays(3650);
                        break;
                    default:
                        break;
                }
                // The window runs from the first second of the start day to the last second of
                // today, as long as DATE_TIME_PATTERN reads the date text followed by these times.
                // Example: type 2 covers the day 30 days back at 00:00:00 through today at
                // 23:59:59.
                startDate += " 00:00:00";
                endDate += " 23:59:59";
                Logger.info("startDate = " + startDate + " endDate = " + endDate);
                // If the first parse fails, start stays 0 and end stays at the current time, so
                // the whole history up to now is loaded. If only the second parse fails, end stays
                // at the current time.
                long start = 0;
                long end = System.currentTimeMillis();
                try {
                    start = DateUtils.toMillis(startDate, DateUtils.DATE_TIME_PATTERN);
                    end = DateUtils.toMillis(endDate, DateUtils.DATE_TIME_PATTERN);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Replaces the prepared list with the result of loadBodyFatsBetween, which is null
                // when there is no session.
                bodyFats = loadBodyFatsBetween(uid, String.valueOf(start), String.valueOf(end));
                break;
            case 2:
                appendBodyFatSummaries(uid, type, bodyFats);
                break;
            case 3:
                appendBodyFatAveragesWithFat(uid, type, bodyFats);
                break;
            case 4:
                appendBodyFatAveragesWithFat(uid, type, bodyFats);
                break;
            case 5:
                appendBodyFatAveragesWithFat(uid, type, bodyFats);
                break;
            case 6:
                appendBodyFatAveragesWithFat(uid, type, bodyFats);
                break;
            case 7:
                appendBodyFatAveragesWithFat(uid, type, bodyFats);
                break;
            case 8:
                appendBodyFatAveragesWithFat(uid, type, bodyFats);
                break;
        }

        return bodyFats;
    }

    /**
     * Runs an aggregate query through a readable database and appends one averaged BodyFat per
     * period to the caller's list. The list is not cleared first. SQLite fills the bare TIME_STAMP
     * and FLAG columns from one row of each group, so each summary's timestamp belongs to some
     * measurement inside that period.
     */
    public static void appendBodyFatSummaries(@NonNull String uid, int type, List<BodyFat> bodyFats) {
        String ymd = "%Y-%m-%d";
        String ym = "%Y-%m";
        String year = "%Y";
        String sql;
        if (type == 0) {
            // Type 0 groups by local calendar day and leaves out the row whose label equals
            // today's local date. Types 2 and 3 group by month and by year. Any other type falls
            // back to daily grouping, but keeps today's rows.
            sql = "select strftime('" + ymd + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, FLAG flag from BODY_FAT where UID=? and tDate<>date('now', 'localtime') and flag!=-1 "
                    + "GROUP BY tDate ORDER BY tDate ASC";
        } else if (type == 1) {
            // Weekly grouping: the 'weekday 6' modifier moves each local date forward to the next
            // Saturday, or keeps it if it already is one. '%Y-%W' then labels it with the year and
            // a Monday-based week number. Every week gets one label because the Saturday is its
            // last day.
            sql = "select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, FLAG flag from BODY_FAT where UID=? and flag!=-1 "
                    + "GROUP BY tDate ORDER BY tDate ASC";
        } else if (type == 2) {
            sql = "select strftime('" + ym + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, FLAG flag from BODY_FAT where UID=? and flag!=-1 "
                    + "GROUP BY tDate  ORDER BY tDate ASC";
        } else if (type == 3) {
            sql = "select strftime('" + year + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, FLAG flag from BODY_FAT where UID=? and flag!=-1 "
                    + "GROUP BY tDate  ORDER BY tDate ASC";
        } else {
            sql = "select strftime('" + ymd + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, FLAG flag from BODY_FAT where UID=? and flag!=-1 "
                    + "GROUP BY tDate ORDER BY tDate ASC";
        }

        // Stores the database in the shared field, which lets deleteBodyFatsByUid run its raw
        // delete afterwards.
        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{uid});
        // Columns are found by the aliases given in the SQL. If an alias changes, getColumnIndex
        // returns -1 and the read fails.
        while (cursor.moveToNext()) {
            String tDate = cursor.getString(cursor.getColumnIndex("tDate"));
            long timeStamp = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = cursor.getDouble(cursor.getColumnIndex("weightAvg"));
            double bmiAvg = cursor.getDouble(cursor.getColumnIndex("bmiAvg"));
            double fatAvg = cursor.getDouble(cursor.getColumnIndex("fatAvg"));
            double waterAvg = cursor.getDouble(cursor.getColumnIndex("waterAvg"));
            double muscleAvg = cursor.getDouble(cursor.getColumnIndex("muscleAvg"));
            // Only the timestamp and the averaged values are set. Every other field keeps the
            // default that the BodyFat constructor gives it.
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);
            bodyFats.add(bodyFat);
            Logger.debug("***tDate--> getWeightOrBMI = " + tDate + "***timeStamp-->" + timeStamp + "***weightAvg-->" + weightAvg + "***bmiAvg-->" + bmiAvg
                    + "***fatAvg-->" + fatAvg + "***waterAvg-->" + waterAvg + "***muscleAvg-->" + muscleAvg);
        }
        cursor.close();
    }


    /**
     * Uses the same grouping as appendBodyFatSummaries and also averages bone, metabolism,
     * visceral fat and heart rate. No variant filters FLAG, so soft-deleted rows are averaged too.
     * Type 0 excludes today and keeps rows with zero FAT. Every other type keeps only rows with
     * FAT above 0 and includes today.
     */
    public static void appendBodyFatAveragesWithFat(@NonNull String uid, int type, List<BodyFat> bodyFats) {
        String ymd = "%Y-%m-%d";
        String ym = "%Y-%m";
        String year = "%Y";

        String sql;
        if (type == 0) {
            sql = "select strftime('" + ymd + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, AVG(BONE_KG) boneAvg, " +
                    "AVG(METABOLIZE) bmrAvg, AVG(VISCERALFAT) vfslAvg, AVG(HEART_RATE) heartRate from BODY_FAT " +
                    "where UID=? and tDate<>date('now', 'localtime') GROUP BY tDate ORDER BY tDate ASC";
        } else if (type == 1) {
            sql = "select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, AVG(BONE_KG) boneAvg, AVG(METABOLIZE) bmrAvg, AVG(VISCERALFAT) vfslAvg, AVG(HEART_RATE) heartRate from BODY_FAT " +
                    "where UID=? and FAT>0.0 GROUP BY tDate ORDER BY tDate ASC";
        } else if (type == 2) {
            sql = "select strftime('" + ym + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, AVG(BONE_KG) boneAvg, AVG(METABOLIZE) bmrAvg, AVG(VISCERALFAT) vfslAvg, AVG(HEART_RATE) heartRate from BODY_FAT " +
                    "where UID=? and FAT>0.0 GROUP BY tDate  ORDER BY tDate ASC";
        } else if (type == 3) {
            sql = "select strftime('" + year + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, "
                    + "AVG(MUSCLE_KG) muscleAvg, AVG(BONE_KG) boneAvg, AVG(METABOLIZE) bmrAvg, AVG(VISCERALFAT) vfslAvg, AVG(HEART_RATE) heartRate from BODY_FAT " +
                    "where UID=? and FAT>0.0 GROUP BY tDate  ORDER BY tDate ASC";
        } else {
            sql = "select strftime('" + ymd + "',datetime" +
                    "(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, "
                    + "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, "
                    + "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg, AVG(BONE_KG) boneAvg, AVG(METABOLIZE) bmrAvg, AVG(VISCERALFAT) vfslAvg, AVG(HEART_RATE) heartRate from BODY_FAT " +
                    "where UID=? and FAT>0.0 GROUP BY tDate ORDER BY tDate ASC";
        }

        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{uid});
        while (cursor.moveToNext()) {
            String tDate = cursor.getString(cursor.getColumnIndex("tDate"));
            long timeStamp = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = cursor.getDouble(cursor.getColumnIndex("weightAvg"));
            double bmiAvg = cursor.getDouble(cursor.getColumnIndex("bmiAvg"));
            double fatAvg = cursor.getDouble(cursor.getColumnIndex("fatAvg"));
            double waterAvg = cursor.getDouble(cursor.getColumnIndex("waterAvg"));
            double muscleAvg = cursor.getDouble(cursor.getColumnIndex("muscleAvg"));
            double boneAvg = cursor.getDouble(cursor.getColumnIndex("boneAvg"));
            double bmrAvg = cursor.getDouble(cursor.getColumnIndex("bmrAvg"));
            double vfslAvg = cursor.getDouble(cursor.getColumnIndex("vfslAvg"));
            // getInt reads the averaged heart rate as a whole number and drops the fraction.
            int heartRate = cursor.getInt(cursor.getColumnIndex("heartRate"));
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);
            bodyFat.setBoneKg(boneAvg);
            // The cast truncates the average: 1450.7 becomes 1450.
            bodyFat.setMetabolize((int) bmrAvg);
            bodyFat.setVisceralfat(vfslAvg);
            bodyFat.setHeartRate(heartRate);
            bodyFats.add(bodyFat);
            Logger.info("bodyFat : " + bodyFat.toString());
        }
        cursor.close();
    }


    //清bodyFat
    public static void deleteAllBodyFats() {
        if (getDaoSession() != null) {
            getDaoSession().getBodyFatDao().deleteAll();
        }
    }

    public static void deleteBodyFatsByUid(@NonNull String uid) {
        try {
            // the raw database is only opened once a summary query has run
            if (database != null) {
                database.delete("BODY_FAT", "UID=?", new String[]{uid});
            }
            // Deleting through the DAO also drops the matching entities from the session's cache,
            // which the raw SQL delete above does not touch.
            if (getDaoSession() != null) {
                AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
                fatDao.deleteInTx(fatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid)).list());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删
    public static void deleteBodyFat(@NonNull BodyFat bodyFat) {
        try {
            if (getDaoSession() != null) {
                getDaoSession().getBodyFatDao().delete(bodyFat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("deleteBodyFat(): e=" + e.toString());
        }
    }

    //改
    public static void updateBodyFat(@NonNull BodyFat bodyFat) {
        try {
            if (hasBodyFat(bodyFat)) {
                if (getDaoSession() != null) {
                    getDaoSession().getBodyFatDao().update(bodyFat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("updateBodyFat(): e=" + e.toString());
        }
    }

    /**
     * Empties the user, body-fat, device and alarm tables and calls BoundaryService.deleteAll. All
     * steps share one try, so an exception stops the steps after it. Unclaimed Wi-Fi rows and
     * water rows are not touched here.
     */
    public static void clearAllData() {
        try {
            deleteAllUserInfos();
            deleteAllBodyFats();
            deleteAllDeviceInfos();
            BoundaryService.deleteAll();
            if (getDaoSession() != null) {
                getDaoSession().getAlarmEntityDao().deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty uid gives null without any query. Otherwise it returns the first user whose
     * UID matches, or null.
     */
    public static UserInfo getUserInfo(@NonNull String uid) {
        try {
            if(TextUtils.isEmpty(uid)){
                return null;
            }
            if (getDaoSession() != null) {
                List<UserInfo> list = getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Uid.eq(uid)).listLazy();
                if(list != null && !list.isEmpty()){
                    return list.get(0);
                }else{
                    return null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteAllUserInfos() {
        if (getDaoSession() != null) {
            getDaoSession().getUserInfoDao().deleteAll();
        }
    }

    /**
     * Counts users whose USER_TYPE is 2. countNonGuestUsers counts those whose USER_TYPE is not 2.
     * With no session, both return 0.
     */
    public static long countGuestUsers() {
        return getDaoSession() != null ? getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserType.eq(2)).count() : 0;
    }

    /**
     * True once the user table has at least one row.
     */
    public static boolean hasUserInfo() {
        return getDaoSession() != null && getDaoSession().getUserInfoDao().count() > 0;
    }

    public static long countNonGuestUsers() {
        return getDaoSession() != null ? getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserType.notEq(2)).count() : 0;
    }

    //优先返回有心率或体脂的最近一条
    public static BodyFat getLatestValidBodyFat(@NonNull String uid) {
        if (getDaoSession() != null) {
            AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
            if (fatDao != null) {
                List<BodyFat> bodyFats = fatDao.queryBuilder().where(
                        BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1")
                ).orderDesc(BodyFatDao.Properties.TimeStamp).list();
                if (bodyFats != null && bodyFats.size() > 0) {
                    for (BodyFat bodyFat : bodyFats) {
                        if (bodyFat.getHeartRate() > 0) {
                            return bodyFat;
                        }
                        if (bodyFat.getFat() > 0) {
                            return bodyFat;
                        }
                    }
                    return bodyFats.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Writes all entities in one transaction, matching each by primary key.
     */
    public static void updateBodyFats(@NonNull List<BodyFat> bodyFats) {
        if (getDaoSession() != null) {
            getDaoSession().getBodyFatDao().updateInTx(bodyFats);
        }
    }

    //最近两条计算体重差值
    public static double getLastWeightDifference(String uid) {
        final StringBuilder query = new StringBuilder();
        final String colToSort = BodyFatDao.Properties.WeightKg.columnName;
        query.append(" SELECT ")
                .append(" (r2." + colToSort + " - r1." + colToSort + " ) as minus")
                .append(" FROM ")
                .append("( SELECT * FROM BODY_FAT ORDER BY TIME_STAMP DESC ) r1 ")
                .append(" LEFT OUTER JOIN BODY_FAT r2 ON r2.TIME_STAMP > r1.TIME_STAMP AND r1.uid = r2.uid ")
                .append(" WHERE r2.uid = ? ")
                .append(" AND r2.flag != -1 ")
                .append(" AND r1.flag != -1 ")
                .append(" GROUP BY r1.TIME_STAMP ")
                .append(" ORDER BY r1.TIME_STAMP DESC LIMIT 1");

        double difference = 0.0;

        if (getDaoSession() != null) {
            // try-with-resources closes the cursor even when reading fails. Exceptions are
            // printed, and the result stays 0.0.
            try (Cursor cursor = getDaoSession().getDatabase().rawQuery(query.toString(),
                    new String[]{uid})) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    difference = cursor.getDouble(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return difference;
    }

    /**
     * Users with FLAG 0 and SEX 0 or 1. Returns null when there is no session or no DAO.
     */
    public static List<UserInfo> loadUnflaggedUsers() {
        if (getDaoSession() != null) {
            AbstractDao<UserInfo, Long> userDao = getDaoSession().getUserInfoDao();
            if (userDao == null) {
                return null;
            }
            return userDao.queryBuilder().where(UserInfoDao.Properties.Flag.eq(0), UserInfoDao.Properties.Sex.in(0, 1)).list();
        }
        return null;
    }

    public static List<UserInfo> loadNonGuestUsers() {
        if (getDaoSession() != null) {
            return getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserType.notEq(2)).list();
        } else {
            return null;
        }
    }

    public static List<UserInfo> loadGuestUsers() {
        if (getDaoSession() != null) {
            return getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserType.eq(2)).list();
        } else {
            return null;
        }
    }

    /**
     * Saves each user through saveUserInfo, one write per user with no shared transaction. A null
     * or empty list does nothing.
     */
    public static void saveUserInfos(@NonNull List<UserInfo> users) {
        if (users != null && !users.isEmpty()) {
            for (UserInfo user : users) {
                saveUserInfo(user);
            }
        }
    }

    /**
     * Writes all device entities in one transaction, matching each by primary key.
     */
    public static void updateDeviceInfos(@NonNull List<DeviceInfo> deviceInfos) {
        if (getDaoSession() != null) {
            getDaoSession().getDeviceInfoDao().updateInTx(deviceInfos);
        }
    }

    public static void updateUserInfo(@NonNull UserInfo userInfo) {
        if (getDaoSession() != null) {
            getDaoSession().getUserInfoDao().update(userInfo);
        }
    }

    /**
     * Copies the key of a stored row with the same UID into the incoming entity. insertOrReplace
     * then overwrites that row instead of adding a second one for the same UID. This changes the
     * caller's object. A null entity is ignored.
     */
    public static void saveUserInfo(@NonNull UserInfo userInfo) {
        if (getDaoSession() != null && userInfo != null) {
            UserInfo stored = getUserInfo(userInfo.getUid());
            if(stored != null){
                userInfo.setId(stored.getId());
            }
            getDaoSession().getUserInfoDao().insertOrReplace(userInfo);
        }
    }

    /**
     * Matches a stored device by ADDRESS and reuses its key, so saving again replaces that row.
     * unique() throws if more than one stored row has the address.
     */
    public static void saveDeviceInfo(@NonNull DeviceInfo deviceInfo) {
        if (getDaoSession() != null) {
            DeviceInfo stored = getDaoSession().getDeviceInfoDao().queryBuilder()
                    .where(DeviceInfoDao.Properties.Address.eq(deviceInfo.getAddress())).unique();
            if (stored != null) {
                deviceInfo.setId(stored.getId());
            }
            getDaoSession().getDeviceInfoDao().insertOrReplace(deviceInfo);
        }
    }

    /**
     * The raw clause is added after greenDAO's SELECT. Returns the first device with the address,
     * or null when the address is empty or unknown.
     */
    public static DeviceInfo getDeviceInfoByAddress(@NonNull String address) {
        if (getDaoSession() != null) {
            if (TextUtils.isEmpty(address)) {
                return null;
            }
            List<DeviceInfo> list = getDaoSession().getDeviceInfoDao().queryRaw("where ADDRESS = ?", address);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Returns null for an empty sn; otherwise a list, which can be empty, of every device with
     * that SN.
     */
    public static List<DeviceInfo> loadDeviceInfosBySn(@NonNull String sn) {
        if (getDaoSession() != null) {
            if (TextUtils.isEmpty(sn)) {
                return null;
            }
            List<DeviceInfo> list = getDaoSession().getDeviceInfoDao().queryRaw("where SN = ?", sn);
            return list;
        }
        return null;
    }

    /**
     * Deletes one device by primary key.
     */
    public static void deleteDeviceInfo(@NonNull DeviceInfo deviceInfo) {
        if (getDaoSession() != null) {
            getDaoSession().getDeviceInfoDao().delete(deviceInfo);
        }
    }

    public static void deleteAllDeviceInfos() {
        if (getDaoSession() != null)
            getDaoSession().getDeviceInfoDao().deleteAll();
    }

    /**
     * Deletes the listed devices by key in one transaction.
     */
    public static void deleteDeviceInfos(List<DeviceInfo> deviceInfos) {
        if (getDaoSession() != null)
            getDaoSession().getDeviceInfoDao().deleteInTx(deviceInfos);
    }

    /**
     * Every stored device. A failure is printed and gives null.
     */
    public static List<DeviceInfo> loadAllDeviceInfos() {
        try {
            if (getDaoSession() != null) {
                return getDaoSession().getDeviceInfoDao().loadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every body-fat row of every user, soft-deleted ones included.
     */
    public static List<BodyFat> loadAllBodyFats() {
        if (getDaoSession() != null) {
            return getDaoSession().getBodyFatDao().loadAll();
        }
        return null;
    }

    /**
     * Counts all device rows, or returns 0 with no session.
     */
    public static long countDeviceInfos() {
        return getDaoSession() != null ? getDaoSession().getDeviceInfoDao().count() : 0;
    }

    //置空用户体脂相关数据
    public static void markBodyFatsDeletedByInfoId(String infoId) {
        try {
            if (getDaoSession() != null) {
                AbstractDao<BodyFat, Long> fatDao = getDaoSession().getBodyFatDao();
                List<BodyFat> list = fatDao.queryBuilder().where(BodyFatDao.Properties.InfoId.eq(infoId))
                        .list();
                if (list != null && !list.isEmpty()) {
                    for (BodyFat bodyFat : list) {
                        if (bodyFat != null) {
                            bodyFat.setFlag(-1);
                            fatDao.insertOrReplace(bodyFat);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the user's profile fields into the settings object. Height is narrowed to float, and
     * the birthday timestamp is stored as its decimal text.
     */
    public static void fillUserProfile(@NonNull AppSettings settings, @NonNull UserInfo userInfo) {
        settings.setImgUrl(userInfo.getUserHeadImage());
        settings.setUsername(userInfo.getUserName());
        settings.setSex(userInfo.getSex());
        settings.setHeight((float) userInfo.getHeightCm());
        settings.setAge(userInfo.getAge());
        settings.setTargetWeight(userInfo.getTargetWeightKg());
        settings.setBirthTimestamp(userInfo.getBirthdayTimeStampMs() + "");
        settings.setUserType(userInfo.getUserType());
    }

    /**
     * Deletes one user by primary key. That user's body-fat rows are left in place.
     */
    public static void deleteUserInfo(@NonNull UserInfo userInfo) {
        if (getDaoSession() != null)
            getDaoSession().getUserInfoDao().delete(userInfo);
    }

    /**
     * Today's water row of this user, or null before the first glass of the day.
     */
    private static DrinkEntity loadTodayDrink(String uid) {
        // Moves the calendar back to local midnight today. Any row for the user stamped at or
        // after that moment counts as today's row.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // limit(1) keeps unique() from throwing when more than one row qualifies. This method does
        // not check the session for null.
        return getDaoSession().getDrinkEntityDao().queryBuilder()
                .where(DrinkEntityDao.Properties.Uid.eq(uid),
                        DrinkEntityDao.Properties.TimeStamp.ge(calendar.getTimeInMillis()))
                .limit(1)
                .unique();
    }

    /**
     * Returns 0 until the first glass of the day has been saved.
     */
    public static int getTodayDrinkNum(String uid) {
        DrinkEntity today = loadTodayDrink(uid);
        return today == null ? 0 : today.getDrinkNum();
    }

    /**
     * One more glass today, kept in one DRINK_ENTITY row per user and day; returns today's count.
     */
    public static int addTodayDrink(String uid) {
        DrinkEntity today = loadTodayDrink(uid);
        if (today == null) {
            // A null id makes insertOrReplace insert a new row, and greenDAO writes the new key
            // back into the entity. The current time puts the row after midnight, so the next
            // lookup today finds it.
            today = new DrinkEntity(null, uid, System.currentTimeMillis(), 0);
        }
        // Counts up from the stored value: the first call of a day goes from 0 to 1 and returns 1.
        today.setDrinkNum(today.getDrinkNum() + 1);
        getDaoSession().getDrinkEntityDao().insertOrReplace(today);
        return today.getDrinkNum();
    }
}

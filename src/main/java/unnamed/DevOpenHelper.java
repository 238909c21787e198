/*
 * Links Android's open-helper lifecycle to DaoMaster: a new database file gets every table, and a
 * change of stored schema version throws away all data by dropping the tables and building them
 * again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the app database: creates all tables on first use; an upgrade drops and re-creates them.
 */
public class DevOpenHelper extends DatabaseOpenHelper {

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        Logger.info("Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // False is enough here, since a fresh file has no tables yet.
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.info("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // True lets the drop pass when a table is missing from the old file; onCreate then builds
        // the full set again.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}

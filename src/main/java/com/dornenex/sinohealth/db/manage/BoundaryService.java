package com.dornenex.sinohealth.db.manage;

import unnamed.NationalEnergyDbManager;

/**
 * Boundary (body measurement) records in the app database.
 */
public class BoundaryService {

    public static void deleteAll() {
        if (NationalEnergyDbManager.getDaoSession2() != null) {
            NationalEnergyDbManager.getDaoSession2().getBoundaryDao().deleteAll();
        }
    }
}

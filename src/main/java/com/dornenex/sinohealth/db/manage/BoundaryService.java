package com.dornenex.sinohealth.db.manage;

import unnamed.NationalEnergyDbManager;

/**
 * Boundary (body measurement) records in the app database.
 */
public class BoundaryService {

    public static void deleteAll() {
        if (NationalEnergyDbManager.getDaoSession() != null) {
            NationalEnergyDbManager.getDaoSession().getBoundaryDao().deleteAll();
        }
    }
}

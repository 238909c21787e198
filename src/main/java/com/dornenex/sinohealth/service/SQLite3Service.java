/*
 * Each start reads the saved uid and requests page 1. Every page that parses is stored, and a full
 * page is followed by a request for the next one, so requests run one after another through
 * callbacks. A failure, an empty page or a short page ends the chain through finish().
 */
package com.dornenex.sinohealth.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.entity.BodyFatEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiResult;
import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.NetCallback;
import unnamed.ScaleDataHelper;

/**
 * Loads the user's records from the server into the local database, page by page, then posts
 * "FLAG_DISMISS_LOAD_DIALOG" (which closes MainActivity's loading dialog) and stops.
 */
public class SQLite3Service extends Service {

    /**
     * A page of exactly 100 records triggers another request. For example, 250 records arrive as
     * pages 1, 2 and 3 holding 100, 100 and 50.
     */
    private static final int PAGE_SIZE = 100;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadPage(AppSettings.getInstance(this).getUid(), 1);
        // The system does not restart the service if its process is killed during loading.
        return START_NOT_STICKY;
    }

    private void loadPage(final String uid, final int page) {
        ApiClient.getInstance().getBodyFats(uid, this, page, PAGE_SIZE, new NetCallback() {
            @Override
            public void onSuccess(ApiResult<String> result) {
                BodyFatEntity entity = null;
                try {
                    // A parse exception leaves entity null, which the check below treats like an
                    // empty page.
                    entity = MyApplication.getGson().fromJson(result.getBody(), BodyFatEntity.class);
                } catch (Exception e) {
                    Logger.error("SQLite3Service: unreadable answer " + e);
                }
                // A code other than 200 or a missing obj also yields null, which ends the chain.
                List<BodyFatEntity.ObjBean.ListBean> list = entity != null && entity.getCode() == 200 && entity.getObj() != null
                        ? entity.getObj().getList() : null;
                if (list == null || list.isEmpty()) {
                    finish();
                    return;
                }
                ScaleDataHelper.saveBodyFatEntities(list);
                Logger.info("SQLite3Service: page " + page + " stored " + list.size() + " records");
                // A full page may have a next one.
                if (list.size() < PAGE_SIZE) {
                    finish();
                } else {
                    loadPage(uid, page + 1);
                }
            }

            @Override
            public void onError(ApiResult<String> result) {
                // Runs the base callback's error handling before the chain ends.
                super.onError(result);
                finish();
            }
        });
    }

    /**
     * Posts before stopping on every ending path (parse failure, empty or short page, error), so
     * the dialog is always told to close.
     */
    private void finish() {
        EventBus.getDefault().post("FLAG_DISMISS_LOAD_DIALOG");
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Lazily builds one greenDAO session over the "workportal.db" database and hands it out. The first
 * getInstance call opens a writable database; every later call returns that same object, whatever
 * context it is given.
 */
package com.telmerel.workportal.db;

import android.content.Context;

import com.telmerel.workportal.greendao.DaoMaster;
import com.telmerel.workportal.greendao.DaoSession;
import com.telmerel.workportal.greendao.LoginUserDao;

/**
 * greenDAO数据库管理（单例）
 */
public class DaoManager {

    private static final String DB_NAME = "workportal.db";
    private static DaoManager instance;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        // The application context is used so the long-lived helper does not keep the calling
        // activity alive.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so that two threads calling at once cannot each build an instance and open the
     * database twice.
     */
    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public LoginUserDao getUserDao() {
        return daoSession.getLoginUserDao();
    }
}

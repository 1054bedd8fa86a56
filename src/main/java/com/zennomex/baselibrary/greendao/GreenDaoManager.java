/*
 * Process-wide holder of the greenDAO session over the common.db database. init must run before
 * getDaoSession, which otherwise throws. cleanDB drops and recreates all tables, reusing the init
 * helper or creating one.
 */
package com.zennomex.baselibrary.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.gen.DaoMaster;
import com.zennomex.baselibrary.greendao.gen.DaoSession;

public class GreenDaoManager {
    private MyOpenHelper openHelper;
    private DaoSession mDaoSession;

    /**
     * The holder class loads only on the first getInstance call, and class initialization makes
     * that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static GreenDaoManager instance = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // Repeat calls do nothing once a session exists.
        if (mDaoSession == null) {
            openHelper = new MyOpenHelper(Hippius.getApplicationContext(), "common.db");
            DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDb());
            mDaoSession = daoMaster.newSession();
        }
    }

    /**
     * Shares openHelper with init, so both go through one helper for the same file.
     */
    private SQLiteDatabase getWritableDatabase(){
        if(openHelper == null){
            openHelper = new MyOpenHelper(Hippius.getApplicationContext(),"common.db");
        }
        return openHelper.getWritableDatabase();
    }

    public void cleanDB(){
        SQLiteDatabase database = getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        // The true flags mean missing tables are skipped on drop and existing ones on create, so
        // neither step fails.
        DaoMaster.dropAllTables(daoMaster.getDatabase(),true);
        DaoMaster.createAllTables(daoMaster.getDatabase(),true);
    }

    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            throw new RuntimeException("please init greenDao in Application before use it!");
        }
        return mDaoSession;
    }
}

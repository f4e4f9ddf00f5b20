/*
 * Lazily opens the "im_user.db" greenDAO database with the application context and keeps one
 * shared DaoSession in static fields; getDaoSession builds the DaoMaster on first use.
 */
package com.hyphenate.easeui.dao;

import android.content.Context;

/**
 * 聊天用户数据库：DaoMaster/DaoSession各建一次
 */
public class DBUtil {

    private static final String DB_NAME = "im_user.db";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // The application context keeps these static fields from holding on to a screen.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = getDaoMaster(context).newSession();
        }
        return daoSession;
    }
}

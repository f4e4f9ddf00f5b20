/*
 * Keeps one process-wide wrapper around the IMUserDao for user records that are keyed by a
 * username string. getInstance must run first; it builds the DAO session through DBUtil. Each
 * later method passes a single call straight to that DAO.
 */
package com.hyphenate.easeui.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class DBHepler {

    private static final String TAG = DBHepler.class.getSimpleName();
    private static Context appContext;
    private DaoSession mDaoSession ;
    private IMUserDao userInfoDao;
    private static DBHepler instance = null;
    private DBHepler(){
    }

    public static synchronized DBHepler getInstance(Context context){

        // The null check and the session build run under the class lock, so only one session is
        // built.
        if(instance==null){

            instance = new DBHepler();
            if(appContext == null){
                appContext =context.getApplicationContext();
            }
            // Only the context from the first call reaches DBUtil. Later calls get the cached
            // instance, whatever context they pass.
            instance.mDaoSession = DBUtil.getDaoSession(context);
            instance.userInfoDao = instance.mDaoSession.getUserDao();
        }

        return instance;
    }

    public IMUser loadUser(String username){
        return userInfoDao.load(username);
    }

    public List<IMUser> loadAllUser(){
        return userInfoDao.loadAll();
    }

    public List<IMUser> queryUser(String where, String... params){
        return userInfoDao.queryRaw(where, params);
    }

    public long saveUser(IMUser user){

        // insertOrReplace overwrites an existing row with the same key instead of failing on a
        // duplicate, and returns the row id.
        return userInfoDao.insertOrReplace(user);
    }

    public void deleteAllUser(){
        userInfoDao.deleteAll();
    }

    public void deleteUser(String username){
        userInfoDao.deleteByKey(username);
        Log.i(TAG, "delete");
    }

    public void deleteUser(IMUser user){
        userInfoDao.delete(user);
    }
}

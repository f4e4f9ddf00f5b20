/*
 * Builds a greenDAO session that owns the single IMUserDao. It clones the shared config for that
 * DAO, gives the clone an identity scope of the requested type, and registers the DAO so the base
 * session can route IMUser operations to it.
 */
package com.hyphenate.easeui.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final IMUserDao userDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning lets initIdentityScope set up a scope on this session's own copy, leaving the
        // config stored in the map untouched.
        userDaoConfig = daoConfigMap.get(IMUserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        userDao = new IMUserDao(userDaoConfig, this);
        registerDao(IMUser.class, userDao);
    }

    public IMUserDao getUserDao() {
        return userDao;
    }

    public void clear() {
        userDaoConfig.getIdentityScope().clear();
    }
}

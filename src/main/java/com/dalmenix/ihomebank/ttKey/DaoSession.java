/*
 * Builds a greenDAO session holding one DAO for Key entities, created from a per-session copy of
 * its configuration.
 */
package com.dalmenix.ihomebank.ttKey;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyDaoConfig;

    private final KeyDao keyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope; the map must hold a KeyDao entry, or
        // get returns null and clone fails.
        keyDaoConfig = daoConfigMap.get(KeyDao.class).clone();
        keyDaoConfig.initIdentityScope(type);


        keyDao = new KeyDao(keyDaoConfig, this);

        // Registration lets the session's generic entity calls route Key objects to keyDao.
        registerDao(Key.class, keyDao);
    }
    
    /**
     * Drops cached Key instances, so later reads load fresh objects.
     */
    public void clear() {
        keyDaoConfig.clearIdentityScope();
    }

    public KeyDao getKeyDao() {
        return keyDao;
    }

}

/*
 * Reads and writes Key rows through one lazily created static KeyDao on zhujias.db. Every method
 * calls getKeyDao first, so the first call opens the database via DevOpenHelper.
 */
package com.dalmenix.ihomebank.ttKey;

import com.dalmenix.ihomebank.base.MyApplcation;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.List;

/**
 * 钥匙表的读写, 用和各页面相同的库 zhujias.db
 */
public class DbService {

    private static KeyDao keyDao;

    private static KeyDao getKeyDao() {
        if (keyDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplcation.ctx, "zhujias.db", null);
            // 不缓存实体, 别的页面用自己的session写入后这里读到的也是最新的
            keyDao = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None).getKeyDao();
        }
        return keyDao;
    }

    public static void saveKeyList(List<Key> keys) {
        // Saves the whole list in one transaction. A key with an existing id replaces that row; a
        // key with a null id is inserted as a new row.
        getKeyDao().insertOrReplaceInTx(keys);
    }

    public static void updateKey(Key key) {
        getKeyDao().update(key);
    }

    public static void deleteKey(Key key) {
        getKeyDao().delete(key);
    }

    public static void deleteAllKey() {
        getKeyDao().deleteAll();
    }

    public static Key getKeyByAccessTokenAndLockmac(String accessToken, String lockmac) {
        List<Key> keys = getKeyDao().queryBuilder()
                .where(KeyDao.Properties.AccessToken.eq(accessToken), KeyDao.Properties.LockMac.eq(lockmac))
                .limit(1).list();
        // Returns the first match, or null when no key has both values.
        return keys.size() > 0 ? keys.get(0) : null;
    }

    /**
     * 别名里含有该文字的钥匙, 空文字为全部
     */
    public static List<Key> getKeysByLockAlias(String lockAlias) {
        // % and _ inside lockAlias act as LIKE wildcards, and rows whose alias is null never
        // match.
        return getKeyDao().queryBuilder().where(KeyDao.Properties.LockAlias.like("%" + lockAlias + "%")).list();
    }
}

/*
 * Builds one greenDAO session over a database, holding one DAO for each of five entity types. Each
 * DAO gets its own copy of the shared config, with an identity scope of the requested type. Each
 * entity class is registered with its DAO, so the base session's generic entity methods can find
 * the right one. clear() empties those per-session scopes.
 */
package com.telvinia.plugin.bigbasket.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session config copies; they hold the identity scopes that clear() empties.
     */
    private final DaoConfig bBProductsDaoConfig;
    private final DaoConfig bBProductEANsDaoConfig;
    private final DaoConfig bBInventoryDaoConfig;
    private final DaoConfig bBPODaoConfig;
    private final DaoConfig bBPOItemsDaoConfig;

    private final BBProductsDao bBProductsDao;
    private final BBProductEANsDao bBProductEANsDao;
    private final BBInventoryDao bBInventoryDao;
    private final BBPODao bBPODao;
    private final BBPOItemsDao bBPOItemsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the five DAO classes, or get returns null and
        // clone throws. Cloning keeps this session's identity scope separate from other sessions
        // built from the same map.
        bBProductsDaoConfig = daoConfigMap.get(BBProductsDao.class).clone();
        bBProductsDaoConfig.initIdentityScope(type);

        bBProductEANsDaoConfig = daoConfigMap.get(BBProductEANsDao.class).clone();
        bBProductEANsDaoConfig.initIdentityScope(type);

        bBInventoryDaoConfig = daoConfigMap.get(BBInventoryDao.class).clone();
        bBInventoryDaoConfig.initIdentityScope(type);

        bBPODaoConfig = daoConfigMap.get(BBPODao.class).clone();
        bBPODaoConfig.initIdentityScope(type);

        bBPOItemsDaoConfig = daoConfigMap.get(BBPOItemsDao.class).clone();
        bBPOItemsDaoConfig.initIdentityScope(type);

        // The configs are cloned and scoped above before this point, because each DAO keeps the
        // config it is handed.
        bBProductsDao = new BBProductsDao(bBProductsDaoConfig, this);
        bBProductEANsDao = new BBProductEANsDao(bBProductEANsDaoConfig, this);
        bBInventoryDao = new BBInventoryDao(bBInventoryDaoConfig, this);
        bBPODao = new BBPODao(bBPODaoConfig, this);
        bBPOItemsDao = new BBPOItemsDao(bBPOItemsDaoConfig, this);

        // registerDao links an entity class to its DAO, so the inherited session methods that take
        // an entity send it to the right table.
        registerDao(BBProducts.class, bBProductsDao);
        registerDao(BBProductEANs.class, bBProductEANsDao);
        registerDao(BBInventory.class, bBInventoryDao);
        registerDao(BBPO.class, bBPODao);
        registerDao(BBPOItems.class, bBPOItemsDao);
    }
    
    public void clear() {
        // Empties all five identity scopes, so later loads build new instances from the database
        // rows.
        bBProductsDaoConfig.clearIdentityScope();
        bBProductEANsDaoConfig.clearIdentityScope();
        bBInventoryDaoConfig.clearIdentityScope();
        bBPODaoConfig.clearIdentityScope();
        bBPOItemsDaoConfig.clearIdentityScope();
    }

    public BBProductsDao getBBProductsDao() {
        return bBProductsDao;
    }

    public BBProductEANsDao getBBProductEANsDao() {
        return bBProductEANsDao;
    }

    public BBInventoryDao getBBInventoryDao() {
        return bBInventoryDao;
    }

    public BBPODao getBBPODao() {
        return bBPODao;
    }

    public BBPOItemsDao getBBPOItemsDao() {
        return bBPOItemsDao;
    }

}

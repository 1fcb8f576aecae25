/*
 * Sets up the SQLite schema of seventeen entity tables at schema version 13 and hands out sessions
 * over it. The constructor registers one DAO class per table with the base master, which builds
 * the config map that each DaoSession later looks up and clones. createAllTables and dropAllTables
 * run each table's static create or drop statement in the same table order. OpenHelper creates
 * every table when the database file is first made, and DevOpenHelper answers an upgrade by
 * dropping and recreating all tables. newDevSession chains these steps: it opens a writable
 * database through DevOpenHelper, wraps it in a master and opens a session.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 13):
 * knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers and to the base master. Raising it makes an existing database
     * file at a lower version go through onUpgrade on its next open, and under DevOpenHelper that
     * clears every table.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE statement fail, so
        // pass false only on an empty database, as onCreate does. A table added to the schema
        // needs a line here, a line in dropAllTables and a line in the constructor.
        ProductsDao.createTable(db, ifNotExists);
        BrandsDao.createTable(db, ifNotExists);
        CompaniesDao.createTable(db, ifNotExists);
        ProductCategoriesDao.createTable(db, ifNotExists);
        VatCategoriesDao.createTable(db, ifNotExists);
        CampaignsDao.createTable(db, ifNotExists);
        DistributorsDao.createTable(db, ifNotExists);
        DistributorBranchesDao.createTable(db, ifNotExists);
        DistributorProductsDao.createTable(db, ifNotExists);
        BillMessagesDao.createTable(db, ifNotExists);
        BillMessageProductsDao.createTable(db, ifNotExists);
        PricePromotionDao.createTable(db, ifNotExists);
        PricePromotionProductsDao.createTable(db, ifNotExists);
        GSTDao.createTable(db, ifNotExists);
        HSNDao.createTable(db, ifNotExists);
        PriorityListDao.createTable(db, ifNotExists);
        GSTUpdatedProductsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of raising an error. This lets
        // onUpgrade run over a database that never had some of these tables.
        ProductsDao.dropTable(db, ifExists);
        BrandsDao.dropTable(db, ifExists);
        CompaniesDao.dropTable(db, ifExists);
        ProductCategoriesDao.dropTable(db, ifExists);
        VatCategoriesDao.dropTable(db, ifExists);
        CampaignsDao.dropTable(db, ifExists);
        DistributorsDao.dropTable(db, ifExists);
        DistributorBranchesDao.dropTable(db, ifExists);
        DistributorProductsDao.dropTable(db, ifExists);
        BillMessagesDao.dropTable(db, ifExists);
        BillMessageProductsDao.dropTable(db, ifExists);
        PricePromotionDao.dropTable(db, ifExists);
        PricePromotionProductsDao.dropTable(db, ifExists);
        GSTDao.dropTable(db, ifExists);
        HSNDao.dropTable(db, ifExists);
        PriorityListDao.dropTable(db, ifExists);
        GSTUpdatedProductsDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables match SCHEMA_VERSION before the master and session are built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface, so both constructors go
        // through the same registration path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call adds an entry to daoConfigMap keyed by DAO class. DaoSession
        // looks up every one of these seventeen keys, so a DAO left out here would have no entry
        // there.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProductsDao.class);
        registerDaoClass(BrandsDao.class);
        registerDaoClass(CompaniesDao.class);
        registerDaoClass(ProductCategoriesDao.class);
        registerDaoClass(VatCategoriesDao.class);
        registerDaoClass(CampaignsDao.class);
        registerDaoClass(DistributorsDao.class);
        registerDaoClass(DistributorBranchesDao.class);
        registerDaoClass(DistributorProductsDao.class);
        registerDaoClass(BillMessagesDao.class);
        registerDaoClass(BillMessageProductsDao.class);
        registerDaoClass(PricePromotionDao.class);
        registerDaoClass(PricePromotionProductsDao.class);
        registerDaoClass(GSTDao.class);
        registerDaoClass(HSNDao.class);
        registerDaoClass(PriorityListDao.class);
        registerDaoClass(GSTUpdatedProductsDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // A Session identity scope caches loaded entities per session, so loading the same key
        // twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the caching mode; the chosen type is applied to every DAO config
        // the new session clones.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is new. Calling createAllTables with false relies
            // on no table existing yet.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Ignores the two version numbers: any upgrade, for example from 12 to 13, drops all
            // seventeen tables and recreates them empty through onCreate, so every stored row is
            // lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}

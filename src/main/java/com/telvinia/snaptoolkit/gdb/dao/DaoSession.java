/*
 * Holds one DAO per entity table for a single unit of work, each bound to its own clone of the
 * master's config. The constructor makes three passes over the same seventeen tables. First it
 * clones each config from the shared map and gives it the requested identity scope, then it builds
 * each DAO on its config with this session as owner. Last it registers each DAO under its entity
 * class, so the base session's generic entity methods can find it. The configs stay in fields so
 * that clear can empty every identity scope at once, and the getters hand out the same DAO
 * instances for the life of the session.
 */
package com.telvinia.snaptoolkit.gdb.dao;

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
     * These are per-session configs, each carrying the identity scope that caches this session's
     * loaded entities. clear works only through these fields.
     */
    private final DaoConfig productsDaoConfig;
    private final DaoConfig brandsDaoConfig;
    private final DaoConfig companiesDaoConfig;
    private final DaoConfig productCategoriesDaoConfig;
    private final DaoConfig vatCategoriesDaoConfig;
    private final DaoConfig campaignsDaoConfig;
    private final DaoConfig distributorsDaoConfig;
    private final DaoConfig distributorBranchesDaoConfig;
    private final DaoConfig distributorProductsDaoConfig;
    private final DaoConfig billMessagesDaoConfig;
    private final DaoConfig billMessageProductsDaoConfig;
    private final DaoConfig pricePromotionDaoConfig;
    private final DaoConfig pricePromotionProductsDaoConfig;
    private final DaoConfig gSTDaoConfig;
    private final DaoConfig hSNDaoConfig;
    private final DaoConfig priorityListDaoConfig;
    private final DaoConfig gSTUpdatedProductsDaoConfig;

    /**
     * Set once in the constructor and never replaced, so every getter call returns the same DAO
     * and shares its cache.
     */
    private final ProductsDao productsDao;
    private final BrandsDao brandsDao;
    private final CompaniesDao companiesDao;
    private final ProductCategoriesDao productCategoriesDao;
    private final VatCategoriesDao vatCategoriesDao;
    private final CampaignsDao campaignsDao;
    private final DistributorsDao distributorsDao;
    private final DistributorBranchesDao distributorBranchesDao;
    private final DistributorProductsDao distributorProductsDao;
    private final BillMessagesDao billMessagesDao;
    private final BillMessageProductsDao billMessageProductsDao;
    private final PricePromotionDao pricePromotionDao;
    private final PricePromotionProductsDao pricePromotionProductsDao;
    private final GSTDao gSTDao;
    private final HSNDao hSNDao;
    private final PriorityListDao priorityListDao;
    private final GSTUpdatedProductsDao gSTUpdatedProductsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The lookup is keyed by DAO class, and the master's constructor registered each of these
        // keys. Working on a clone keeps initIdentityScope from touching the shared map entry, so
        // two sessions opened from one master each get their own cache.
        productsDaoConfig = daoConfigMap.get(ProductsDao.class).clone();
        // This must run before the DAO is constructed on this config further down, because each
        // DAO takes its settings from the config it is given.
        productsDaoConfig.initIdentityScope(type);

        brandsDaoConfig = daoConfigMap.get(BrandsDao.class).clone();
        brandsDaoConfig.initIdentityScope(type);

        companiesDaoConfig = daoConfigMap.get(CompaniesDao.class).clone();
        companiesDaoConfig.initIdentityScope(type);

        productCategoriesDaoConfig = daoConfigMap.get(ProductCategoriesDao.class).clone();
        productCategoriesDaoConfig.initIdentityScope(type);

        vatCategoriesDaoConfig = daoConfigMap.get(VatCategoriesDao.class).clone();
        vatCategoriesDaoConfig.initIdentityScope(type);

        campaignsDaoConfig = daoConfigMap.get(CampaignsDao.class).clone();
        campaignsDaoConfig.initIdentityScope(type);

        distributorsDaoConfig = daoConfigMap.get(DistributorsDao.class).clone();
        distributorsDaoConfig.initIdentityScope(type);

        distributorBranchesDaoConfig = daoConfigMap.get(DistributorBranchesDao.class).clone();
        distributorBranchesDaoConfig.initIdentityScope(type);

        distributorProductsDaoConfig = daoConfigMap.get(DistributorProductsDao.class).clone();
        distributorProductsDaoConfig.initIdentityScope(type);

        billMessagesDaoConfig = daoConfigMap.get(BillMessagesDao.class).clone();
        billMessagesDaoConfig.initIdentityScope(type);

        billMessageProductsDaoConfig = daoConfigMap.get(BillMessageProductsDao.class).clone();
        billMessageProductsDaoConfig.initIdentityScope(type);

        pricePromotionDaoConfig = daoConfigMap.get(PricePromotionDao.class).clone();
        pricePromotionDaoConfig.initIdentityScope(type);

        pricePromotionProductsDaoConfig = daoConfigMap.get(PricePromotionProductsDao.class).clone();
        pricePromotionProductsDaoConfig.initIdentityScope(type);

        gSTDaoConfig = daoConfigMap.get(GSTDao.class).clone();
        gSTDaoConfig.initIdentityScope(type);

        hSNDaoConfig = daoConfigMap.get(HSNDao.class).clone();
        hSNDaoConfig.initIdentityScope(type);

        priorityListDaoConfig = daoConfigMap.get(PriorityListDao.class).clone();
        priorityListDaoConfig.initIdentityScope(type);

        gSTUpdatedProductsDaoConfig = daoConfigMap.get(GSTUpdatedProductsDao.class).clone();
        gSTUpdatedProductsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are cloned and scoped. Passing this gives each
        // DAO a link back to the session that owns it.
        productsDao = new ProductsDao(productsDaoConfig, this);
        brandsDao = new BrandsDao(brandsDaoConfig, this);
        companiesDao = new CompaniesDao(companiesDaoConfig, this);
        productCategoriesDao = new ProductCategoriesDao(productCategoriesDaoConfig, this);
        vatCategoriesDao = new VatCategoriesDao(vatCategoriesDaoConfig, this);
        campaignsDao = new CampaignsDao(campaignsDaoConfig, this);
        distributorsDao = new DistributorsDao(distributorsDaoConfig, this);
        distributorBranchesDao = new DistributorBranchesDao(distributorBranchesDaoConfig, this);
        distributorProductsDao = new DistributorProductsDao(distributorProductsDaoConfig, this);
        billMessagesDao = new BillMessagesDao(billMessagesDaoConfig, this);
        billMessageProductsDao = new BillMessageProductsDao(billMessageProductsDaoConfig, this);
        pricePromotionDao = new PricePromotionDao(pricePromotionDaoConfig, this);
        pricePromotionProductsDao = new PricePromotionProductsDao(pricePromotionProductsDaoConfig, this);
        gSTDao = new GSTDao(gSTDaoConfig, this);
        hSNDao = new HSNDao(hSNDaoConfig, this);
        priorityListDao = new PriorityListDao(priorityListDaoConfig, this);
        gSTUpdatedProductsDao = new GSTUpdatedProductsDao(gSTUpdatedProductsDaoConfig, this);

        // Maps each entity class to its DAO, so base-session calls that take only an entity or a
        // class, such as inserting a Products object, pick the right DAO. An entity class left out
        // here would not be found by those calls.
        registerDao(Products.class, productsDao);
        registerDao(Brands.class, brandsDao);
        registerDao(Companies.class, companiesDao);
        registerDao(ProductCategories.class, productCategoriesDao);
        registerDao(VatCategories.class, vatCategoriesDao);
        registerDao(Campaigns.class, campaignsDao);
        registerDao(Distributors.class, distributorsDao);
        registerDao(DistributorBranches.class, distributorBranchesDao);
        registerDao(DistributorProducts.class, distributorProductsDao);
        registerDao(BillMessages.class, billMessagesDao);
        registerDao(BillMessageProducts.class, billMessageProductsDao);
        registerDao(PricePromotion.class, pricePromotionDao);
        registerDao(PricePromotionProducts.class, pricePromotionProductsDao);
        registerDao(GST.class, gSTDao);
        registerDao(HSN.class, hSNDao);
        registerDao(PriorityList.class, priorityListDao);
        registerDao(GSTUpdatedProducts.class, gSTUpdatedProductsDao);
    }
    
    /**
     * Empties the identity scope of all seventeen configs, so later loads read rows from the
     * database again instead of returning cached objects. Entity objects a caller already holds
     * are not changed. Call this after the tables were written outside this session's DAOs.
     */
    public void clear() {
        productsDaoConfig.clearIdentityScope();
        brandsDaoConfig.clearIdentityScope();
        companiesDaoConfig.clearIdentityScope();
        productCategoriesDaoConfig.clearIdentityScope();
        vatCategoriesDaoConfig.clearIdentityScope();
        campaignsDaoConfig.clearIdentityScope();
        distributorsDaoConfig.clearIdentityScope();
        distributorBranchesDaoConfig.clearIdentityScope();
        distributorProductsDaoConfig.clearIdentityScope();
        billMessagesDaoConfig.clearIdentityScope();
        billMessageProductsDaoConfig.clearIdentityScope();
        pricePromotionDaoConfig.clearIdentityScope();
        pricePromotionProductsDaoConfig.clearIdentityScope();
        gSTDaoConfig.clearIdentityScope();
        hSNDaoConfig.clearIdentityScope();
        priorityListDaoConfig.clearIdentityScope();
        gSTUpdatedProductsDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single ProductsDao built in the constructor. None of these getters creates a
     * DAO, so all callers of one session share the same DAO and cache.
     */
    public ProductsDao getProductsDao() {
        return productsDao;
    }

    public BrandsDao getBrandsDao() {
        return brandsDao;
    }

    public CompaniesDao getCompaniesDao() {
        return companiesDao;
    }

    public ProductCategoriesDao getProductCategoriesDao() {
        return productCategoriesDao;
    }

    public VatCategoriesDao getVatCategoriesDao() {
        return vatCategoriesDao;
    }

    public CampaignsDao getCampaignsDao() {
        return campaignsDao;
    }

    public DistributorsDao getDistributorsDao() {
        return distributorsDao;
    }

    public DistributorBranchesDao getDistributorBranchesDao() {
        return distributorBranchesDao;
    }

    public DistributorProductsDao getDistributorProductsDao() {
        return distributorProductsDao;
    }

    public BillMessagesDao getBillMessagesDao() {
        return billMessagesDao;
    }

    public BillMessageProductsDao getBillMessageProductsDao() {
        return billMessageProductsDao;
    }

    public PricePromotionDao getPricePromotionDao() {
        return pricePromotionDao;
    }

    public PricePromotionProductsDao getPricePromotionProductsDao() {
        return pricePromotionProductsDao;
    }

    public GSTDao getGSTDao() {
        return gSTDao;
    }

    public HSNDao getHSNDao() {
        return hSNDao;
    }

    public PriorityListDao getPriorityListDao() {
        return priorityListDao;
    }

    /**
     * This is the last of the seventeen getters. A new table needs a config field, a DAO field,
     * the three constructor steps, a line in clear and a getter here.
     */
    public GSTUpdatedProductsDao getGSTUpdatedProductsDao() {
        return gSTUpdatedProductsDao;
    }

}

package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscountsDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;

import java.util.Date;
import java.util.List;

/**
 * Deal with CategoryDiscounts entity
 */
public class CategoryDiscountsHelper {

    /**
     * Public and set once in the constructor, so callers may reach the DAO directly.
     */
    public CategoryDiscountsDao categoryDiscountsDao = null;


    /**
     * constructor for CategoryDiscountsHelper
     *
     * @param daoSession
     */
    public CategoryDiscountsHelper(DaoSession daoSession) {
        this.categoryDiscountsDao = daoSession.getCategoryDiscountsDao();
    }

    /**
     * save discount to local DB
     *
     * @param categoryDiscounts
     */
    public void createCategoryDiscounts(CategoryDiscounts categoryDiscounts) {
        // Two separate Date instances, so createdAt and updatedAt can differ by a millisecond.
        categoryDiscounts.setCreatedAt(new Date());
        categoryDiscounts.setUpdatedAt(new Date());
        categoryDiscountsDao.insert(categoryDiscounts);
    }

    /**
     * Delete all Category discount.
     */
    public void deleteCategoryDiscountsTable() {
        categoryDiscountsDao.deleteAll();
    }

    /**
     * Get category discounts for the provided category id.
     *
     * @param categoryIds
     * @return list of category discounts.
     */
    public List<CategoryDiscounts> getCategoryDiscounts(String categoryIds) {
        // The whole string is a single value in the IN list, so only rows whose category id equals
        // it match.
        List<CategoryDiscounts> existingCategoryDiscounts = categoryDiscountsDao.queryBuilder()
                .where(CategoryDiscountsDao.Properties.CategoryId.in(categoryIds)).list();
        return existingCategoryDiscounts;
    }

    /**
     * Get discount details for a category id.
     *
     * @param categoryId
     * @return CategoryDiscounts
     */
    public CategoryDiscounts getDiscountsById(long categoryId){
        // Several rows may share a category id; only the first one returned is used.
        List<CategoryDiscounts> list=categoryDiscountsDao.queryBuilder().where(
                CategoryDiscountsDao.Properties.CategoryId.eq(categoryId)).list();
        if(list!=null && !list.isEmpty()){
            return list.get(0);
        } else return null;
    }

    /**
     * Get category discounts modified recently.
     *
     * @param modifiedTime
     * @param limit
     * @return list of CategoryDiscounts.
     */
    public List<CategoryDiscounts> getRecentModifiedCategoryDiscountList(Date modifiedTime, int limit) {
        // Strictly later than modifiedTime and oldest first, so passing the last row's updatedAt
        // back in fetches the next page. A full page is extended with every row sharing its last updatedAt.
        List<CategoryDiscounts> list = categoryDiscountsDao.queryBuilder()
                .where(CategoryDiscountsDao.Properties.UpdatedAt.gt(modifiedTime))
                .orderAsc(CategoryDiscountsDao.Properties.UpdatedAt)
                .limit(limit)
                .list();
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = categoryDiscountsDao.queryBuilder()
                    .where(CategoryDiscountsDao.Properties.UpdatedAt.gt(modifiedTime),
                            CategoryDiscountsDao.Properties.UpdatedAt.le(last))
                    .orderAsc(CategoryDiscountsDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    /**
     * Get count of category discounts modified recently.
     *
     * @param modifiedTime
     * @return count of recently modified category discounts.
     */
    public long getRecentModifiedCategoryDiscountListCount(Date modifiedTime) {
        // Same filter as the list query; the ordering has no effect on the count.
        return categoryDiscountsDao.queryBuilder()
                .where(CategoryDiscountsDao.Properties.UpdatedAt.gt(modifiedTime))
                .orderAsc(CategoryDiscountsDao.Properties.UpdatedAt)
                .count();
    }

    /**
     * Insert or replace category discount list.
     *
     * @param list
     */
    public void insertOrReplaceCategoryDiscounts(List<CategoryDiscounts> list){
        // One transaction for the whole list; rows whose key already exists are overwritten.
        categoryDiscountsDao.insertOrReplaceInTx(list);
    }

    /**
     * Update category discount details if already present, otherwise create them.
     *
     * @param categoryDiscounts
     */
    public void updateCategoryDiscounts(CategoryDiscounts categoryDiscounts){
        // The row found here only decides insert or update; update targets the primary key carried
        // by categoryDiscounts.
        CategoryDiscounts existingCategoryDiscount=getDiscountsById(categoryDiscounts.getCategoryId());
        if(existingCategoryDiscount==null)
            createCategoryDiscounts(categoryDiscounts);
        else{
            // createdAt is kept from the stored row on update.
            categoryDiscounts.setCreatedAt(existingCategoryDiscount.getCreatedAt());
            categoryDiscounts.setUpdatedAt(new Date());
            categoryDiscountsDao.update(categoryDiscounts);
        }
    }
}

/*
 * Keeps quick-add slot settings as key/value rows with created and updated times, a sync flag and
 * a position, through one greenDAO DAO. saveQuickAddSettingsDetails updates the row for a key or
 * inserts a new one. Any update clears isSync, so getReadyToSyncQuickAddCategoriesList returns the
 * row again until markSyncCompleteForQuickAddCategories sets the flag. Slot lists are read by key
 * prefix, optionally limited to rows changed after a given time.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategoriesDao;

import java.util.Date;
import java.util.List;

public class QuickAddCategoriesHelper {
    private DaoSession daoSession = null;
    private QuickAddCategoriesDao quickAddCategoriesDao=null;

    public QuickAddCategoriesHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
        quickAddCategoriesDao = daoSession.getQuickAddCategoriesDao();
    }

    /**
     * With several rows for a key, returns the one with the oldest updatedAt, which is the one
     * saveQuickAddSettingsDetails then changes; returns null when there is none.
     */
    public QuickAddCategories getExistingSettingsDetails(String key) {
        List<QuickAddCategories> quickAddCategoriesList = quickAddCategoriesDao.queryBuilder()
                .where(QuickAddCategoriesDao.Properties.Key.eq(key)).orderAsc(QuickAddCategoriesDao.Properties.UpdatedAt).list();
        if (quickAddCategoriesList != null && !quickAddCategoriesList.isEmpty()) {
            return quickAddCategoriesList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Keys starting with qa_slot, sorted by length and then by text, so qa_slot2 comes before
     * qa_slot10; returns null rather than an empty list when nothing matches.
     */
    public List<QuickAddCategories> getQuickAddSettingsDetailLists() {
        List<QuickAddCategories> quickAddCategoriesList = quickAddCategoriesDao.queryBuilder()
                .where(QuickAddCategoriesDao.Properties.Key.like("qa_slot%")).orderRaw("LENGTH(KEY), KEY ASC").list();

        if (quickAddCategoriesList != null && !quickAddCategoriesList.isEmpty()) {
            return quickAddCategoriesList;
        } else {
            return null;
        }
    }
    /**
     * Up to 10 unsynced rows, oldest createdAt first; the flag is compared with 0, the stored form
     * of false.
     */
    public List<QuickAddCategories> getReadyToSyncQuickAddCategoriesList(Date lastSync){
               return daoSession.getQuickAddCategoriesDao().queryBuilder().orderAsc(QuickAddCategoriesDao.Properties.CreatedAt)
                .where(QuickAddCategoriesDao.Properties.IsSync.eq(0)).limit(10).list();
    }


    /**
     * One transaction; rows whose key already exists are replaced.
     */
    public void insertOrReplaceQuickAddCategories(List<QuickAddCategories> quickAddCategoriesList){
        daoSession.getQuickAddCategoriesDao().insertOrReplaceInTx(quickAddCategoriesList);
    }

    /**
     * Sets isSync on each row, printing and skipping any row whose update throws; returns true for
     * any non-empty list and false for null or empty.
     */
    public Boolean markSyncCompleteForQuickAddCategories(List<QuickAddCategories> quickAddCategoriesList) {
        if (quickAddCategoriesList != null && !quickAddCategoriesList.isEmpty()) {
            for (QuickAddCategories quickAddCategories : quickAddCategoriesList) {
                quickAddCategories.setIsSync(true);
                try{
                    daoSession.getQuickAddCategoriesDao().update(quickAddCategories);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }


    /**
     * An existing row gets the new value and updatedAt and is marked unsynced whatever isSync
     * says, keeping its createdAt and position. A new row takes isSync as given and position
     * parsed as an int, which throws NumberFormatException if position is not numeric.
     */
    public void saveQuickAddSettingsDetails(String key, String value, Date createdAt, Date updatedAt, boolean isSync , String position) {
        QuickAddCategories categories = getExistingSettingsDetails(key);
        if (categories != null) {
            categories.setValue(value);
            categories.setUpdatedAt(updatedAt);
            categories.setIsSync(false);
            quickAddCategoriesDao.update(categories);
        } else {
            categories = new QuickAddCategories(null, key, value, createdAt, updatedAt, isSync ,Integer.parseInt(position));
            quickAddCategoriesDao.insert(categories);
        }
    }

    /**
     * Same slot filter and order as the no-argument version, also requiring updatedAt after
     * lastSyncTime; the two where calls are combined with AND.
     */
    public List<QuickAddCategories> getQuickAddSettingsDetailLists(Date lastSyncTime){
        List<QuickAddCategories> quickAddCategoriesList = quickAddCategoriesDao.queryBuilder()
                .where(QuickAddCategoriesDao.Properties.Key.like("qa_slot%")).where(QuickAddCategoriesDao.Properties.UpdatedAt.gt(lastSyncTime)).orderRaw("LENGTH(KEY), KEY ASC").list();
        if (quickAddCategoriesList != null && !quickAddCategoriesList.isEmpty()) {
            return quickAddCategoriesList;
        } else {
            return null;
        }
    }
}

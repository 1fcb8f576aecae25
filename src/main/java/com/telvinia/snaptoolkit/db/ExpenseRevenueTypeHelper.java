/*
 * Reads expense/revenue type rows through the DAO taken from the session. It can return the whole
 * list, the name for a type id, or the type id for a name.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.ExpenseRevenueType;
import com.telvinia.snaptoolkit.db.dao.ExpenseRevenueTypeDao;

import java.util.List;

public class ExpenseRevenueTypeHelper {
    private final ExpenseRevenueTypeDao expenseRevenueTypeDao;

    public ExpenseRevenueTypeHelper(DaoSession daoSession) {
        expenseRevenueTypeDao = daoSession.getExpenseRevenueTypeDao();
    }

    public List<ExpenseRevenueType> getExpenseRevenueTypeList() {
        List<ExpenseRevenueType> list = expenseRevenueTypeDao.queryBuilder().list();
        // Returns null rather than an empty list when the table has no rows, so callers must check
        // for null.
        return null != list && !list.isEmpty() ? list : null;

    }

    public String getExpenseTypeNameFromTypeId(Long typeId) {
        List<ExpenseRevenueType> list = expenseRevenueTypeDao.queryBuilder().where(ExpenseRevenueTypeDao.Properties.TypeId.eq(typeId)).list();
        // Assumes at least one row has this typeId; if several match, the first row the query
        // returns is used.
        return list.get(0).getName();
    }

    public Long getExpensesTypeIdFromName(String name) {
        List<ExpenseRevenueType> list = expenseRevenueTypeDao.queryBuilder().where(ExpenseRevenueTypeDao.Properties.Name.eq(name)).list();
        // Same rule as the lookup by id: a matching name must exist, and the first match wins.
        return list.get(0).getTypeId();
    }
}

/*
 * Wraps two greenDAO DAOs taken from one DaoSession to create, update, sync and report on user
 * accounts and per-till login sessions. Report methods share one filter: sessions whose login time
 * lies in a millisecond range and that have a logout time, optionally narrowed to one username or
 * POS name, where null or "All" means no narrowing. Money columns are stored as whole hundredths
 * and divided by 100 on the way out. The paged list methods and the update methods both rely on
 * UpdatedAt: every update stamps it, and the paged reads return rows changed after a given time.
 */
package com.telvinia.snaptoolkit.db;

import android.database.Cursor;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.db.dao.UserAccessLogDao;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.db.dao.UsersDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class MultiPOsHelper
{
    /**
     * Both DAOs are set once in the constructor and every method goes through them or through
     * their underlying database handle.
     */
    private UsersDao usersDao = null;
    private UserAccessLogDao userAccessLogDao = null;
    public MultiPOsHelper(DaoSession daoSession)
    {
        usersDao = daoSession.getUsersDao();
        userAccessLogDao = daoSession.getUserAccessLogDao();
    }
    /**
     * The entity is built with a null id so the database assigns the key on insert; the returned
     * object is the same instance that was inserted.
     */
    public UserAccessLog createUserAccessLog(String username, int posId, Date loggedInAt, Date loggedOutAt, long startingCoupon, long startingCash, long endingCoupon, long endingCash, long totalSales, long cashSales,
                                             long creditAmount, long couponSales, Date createdAt, Date updatedAt, long otherSales, int productReturnQty, int noBills, long returnAmount, long digitalSales, long chequeSales,
                                             long advance, long creditPayed, String posName, long walletSales, long redeemedPoints, long shopbizzSales, long e_walletSales)
    {
        UserAccessLog userAccessLog = new UserAccessLog(null, username, posId, loggedInAt, loggedOutAt, startingCoupon, startingCash, endingCoupon, endingCash, totalSales, cashSales,
                creditAmount, couponSales, createdAt, updatedAt, otherSales, productReturnQty, noBills, returnAmount, digitalSales, chequeSales, advance, creditPayed, posName, walletSales, redeemedPoints, shopbizzSales, e_walletSales);
        userAccessLogDao.insert(userAccessLog);
        return userAccessLog;
    }
    /**
     * Any CreatedAt and UpdatedAt already on the entity are overwritten with the current time, so
     * the record counts as changed for getPendingUserAccessLogList. Returns the row id from the
     * insert.
     */
    public long createUserAccessRecord(UserAccessLog userAccessLog){
        userAccessLog.setCreatedAt(new Date());
        userAccessLog.setUpdatedAt(new Date());
        return userAccessLogDao.insert(userAccessLog);
    }

    public Users createUsers(String username, String password, String name, int roleId, boolean isDisabled, Date createdAt, Date updatedAt)
    {
        Users user = new Users(username, password, name, roleId, isDisabled, createdAt, updatedAt);
        usersDao.insert(user);
        return user;
    }

    public void deleteUser(Users user)
    {
        usersDao.delete(user);
    }

    public void deleteUsers()
    {
        usersDao.deleteAll();
    }

    /**
     * Returns an unexecuted builder so callers can add ordering and limits. Both bounds are
     * inclusive and only sessions with a logout time match.
     */
    public QueryBuilder<UserAccessLog> getAccessLogForSession(Long startDate, Long endDate, String username, String posName)
    {
        QueryBuilder<UserAccessLog> qb = userAccessLogDao.queryBuilder().where(UserAccessLogDao.Properties.LoggedInAt.ge(startDate),
                UserAccessLogDao.Properties.LoggedInAt.le(endDate), UserAccessLogDao.Properties.LoggedOutAt.isNotNull());
        // Null or the literal "All" leaves the username unfiltered.
        if(username != null && !username.equals("All"))
            qb.where(UserAccessLogDao.Properties.Username.eq(username));
        if(posName != null && !posName.equals("All"))
            qb.where(UserAccessLogDao.Properties.PosName.eq(posName));
        return qb;
    }

    public List<Users> getAllUsers()
    {
        return usersDao.loadAll();
    }

    /**
     * Builds one aggregate row per selection, with a correlated subquery for reward redemptions,
     * and returns the open cursor, which the caller must close.
     */
    public Cursor getBillerDetails(Long startDate, Long endDate, String username, String posName)
    {
        StringBuilder stringBuilder = new StringBuilder();
        // bind values in the order their placeholders appear in the final query
        List<String> args = new ArrayList<>();
        
        // The rewards subquery sits in the select list, ahead of the outer WHERE, so its
        // placeholders are bound first; the args list is filled in that same order.
        StringBuilder rewardsQuery = new StringBuilder();
        rewardsQuery.append("SELECT SUM(AMOUNT) / 100.0 FROM TRANSACTIONS WHERE \n");
        rewardsQuery.append("TRANSACTIONS.CREATED_AT >= " + startDate + " AND \n" +
                "TRANSACTIONS.CREATED_AT <= " + endDate + " AND\n" +
                "TRANSACTIONS.PAYMENT_MODE =");
        rewardsQuery.append(" \"REWARDS\"");
        if(username != null && !username.equals("All"))
        {
            // For example, user "u1" and POS "p1" give args ["u1", "p1", "u1", "p1"]: two for the
            // subquery, then two for the outer filter.
            rewardsQuery.append("   AND TRANSACTIONS.BILLER_NAME = ?");
            args.add(username);
        }
        if(posName != null && !posName.equals("All"))
        {
            rewardsQuery.append("   AND TRANSACTIONS.POS_NAME = ?");
            args.add(posName);
        }
        else if (username == null && posName == null)
        {
            // Only when both filters are null is the subquery tied to the outer row's user and
            // POS, matching the GROUP BY added below.
            rewardsQuery.append("   AND TRANSACTIONS.BILLER_NAME = USER_ACCESS_LOG.USERNAME AND TRANSACTIONS.POS_NAME = USER_ACCESS_LOG.POS_NAME");
        }
        
        // Each SUM of hundredths is divided by 100.0 so the result is a decimal; for example, a
        // CASH_SALES total of 12550 comes back as 125.5.
        stringBuilder.append("SELECT   USERNAME,   SUM(STARTING_COUPON + STARTING_CASH)  / 100.0 AS OPENING_BAL,   SUM(ENDING_COUPON + ENDING_CASH) / 100.0 AS CLOSING_BAL,   SUM(TOTAL_SALES) / 100.0 AS TOTAL_SALES," +
                "   SUM(CASH_SALES) / 100.0 AS CASH_SALES,   SUM(CREDIT_AMOUNT) / 100.0 AS CREDIT_SALES,   SUM(COUPON_SALES) / 100.0 AS SODEXO_SALES,   SUM(OTHER_SALES) / 100.0 AS OTHER_SALES," +
                "   SUM(PRODUCT_RETURN_QTY) AS RET_PRODS_COUNT,   SUM(RETURN_AMOUNT) / 100.0 AS RETURN_AMT,\tSUM(NO_BILLS),   SUM(DIGITAL_SALES) / 100.0 AS DIGITAL_SALES," +
                "   SUM(CHEQUE_SALES) / 100.0 AS CHEQUE_SALES,   SUM(ADVANCE) / 100.0 as ADVANCE,   SUM(CREDIT_PAYED) / 100.0 as CREDIT_PAYED,   SUM(WALLET_SALES) / 100.0 as WALLET_SALES," +
                "    POS_NAME,  (" + rewardsQuery + ") as REDEEMED_POINTS FROM   USER_ACCESS_LOG WHERE   LOGGED_IN_AT >= " + startDate + " AND LOGGED_IN_AT <= " + endDate + " AND LOGGED_OUT_AT IS NOT NULL");
        if(username != null && !username.equals("All"))
        {
            stringBuilder.append("   AND USERNAME = ?");
            args.add(username);
        }
        if(posName != null && !posName.equals("All"))
        {
            stringBuilder.append("   AND POS_NAME = ?");
            args.add(posName);
        }
        else if (username == null && posName == null)
        {
            // GROUP BY is added only when both filters are null; with "All" or a concrete value
            // the query collapses to a single aggregate row.
            stringBuilder.append("  GROUP BY USERNAME, POS_NAME");
        }
        Cursor cursor = userAccessLogDao.getDatabase().rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
        
        return cursor;
    }

    /**
     * Returns the distinct POS ids that this user logged out from within the range, joined as
     * text; for example, ids 3 and 5 give "3, 5". The bounds here are exclusive. A query error is
     * printed and yields whatever was built so far, often an empty string.
     */
    public String getBillerPosIds(Long startDate, Long endDate, String username)
    {
        StringBuilder stringBuilder = new StringBuilder();
        String query = "SELECT\n" +
                "   POS_ID \n" +
                "FROM\n" +
                "   USER_ACCESS_LOG \n" +
                "WHERE\n" +
                "   LOGGED_IN_AT > " + startDate + " and LOGGED_IN_AT < " + endDate + 
                "   AND LOGGED_OUT_AT IS NOT NULL\n" +
                "   AND USERNAME = ? \n" +
                "GROUP BY\n" +
                "   POS_ID";
        Cursor cursor = null;
        try
        {
            // String.valueOf turns a null username into the text "null", which is what gets bound.
            cursor = userAccessLogDao.getDatabase().rawQuery(query, new String[]{String.valueOf(username)});
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    // The first row is appended bare and each later row is prefixed with ", ", so
                    // the text never starts or ends with a separator.
                    if(cursor.isFirst())
                    {
                        stringBuilder.append(String.valueOf(cursor.getInt(0)));
                    } else 
                    {
                        stringBuilder.append(", ");
                        stringBuilder.append(String.valueOf(cursor.getInt(0)));
                    }
                }while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return stringBuilder.toString();
    }

    /**
     * Same shape as getBillerPosIds but lists POS names, and null or "All" drops the username
     * condition, leaving args null.
     */
    public String getBillerPosNames(Long startDate, Long endDate, String username)
    {
        StringBuilder stringBuilder = new StringBuilder();
        String query = "SELECT " +
                "  POS_NAME FROM " +
                "  USER_ACCESS_LOG WHERE " +
                "  LOGGED_IN_AT > " + startDate + " and LOGGED_IN_AT < " + endDate +
                "   AND LOGGED_OUT_AT IS NOT NULL";
        String[] args = null;
        if(username != null && !username.equals("All"))
        {
            query += "   AND USERNAME = ?";
            args = new String[]{username};
        }
        // GROUP BY is appended after the optional condition because it must come after the whole
        // WHERE clause.
        query += " GROUP BY POS_NAME";
        Cursor cursor = null;
        try
        {
            cursor = userAccessLogDao.getDatabase().rawQuery(query, args);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    if(cursor.isFirst())
                    {
                        stringBuilder.append(String.valueOf(cursor.getString(0)));
                    } else
                    {
                        stringBuilder.append(", ");
                        stringBuilder.append(String.valueOf(cursor.getString(0)));
                    }
                }while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return stringBuilder.toString();
    }

    /**
     * Finds one user's earliest login and latest logout on a calendar day, comparing dobDate to
     * SQLite's local-time date of each millisecond timestamp (divided by 1000 for 'unixepoch').
     */
    public Long[]  getFirstLoginLastLogout(String dobDate, String username)
    {
        String query = "SELECT\n" +
                "   LOG_IN.FIRST_LOGIN,\n" +
                "   LOG_OUT.LAST_LOGOUT \n" +
                "FROM\n" +
                "   (\n" +
                "(\n" +
                "      SELECT\n" +
                "         USERNAME, LOGGED_IN_AT AS FIRST_LOGIN \n" +
                "      FROM\n" +
                "         USER_ACCESS_LOG \n" +
                "      WHERE\n" +
                "         SUBSTR(DATE(LOGGED_IN_AT / 1000, 'unixepoch', 'localtime'), 0, 20) = ? \n" +
                "         AND USERNAME = ? \n" +
                "      ORDER BY\n" +
                "         FIRST_LOGIN ASC LIMIT 1 ) AS LOG_IN \n" +
                "         LEFT JOIN\n" +
                "            (\n" +
                "               SELECT\n" +
                "                  USERNAME,\n" +
                "                  LOGGED_OUT_AT AS LAST_LOGOUT \n" +
                "               FROM\n" +
                "                  USER_ACCESS_LOG \n" +
                "               WHERE\n" +
                "                  SUBSTR(DATE(LOGGED_OUT_AT / 1000, 'unixepoch', 'localtime'), 0, 20) = ? \n" +
                "                  AND USERNAME = ? \n" +
                "               ORDER BY\n" +
                "                  LAST_LOGOUT DESC LIMIT 1\n" +
                "            )\n" +
                "            AS LOG_OUT \n" +
                "            ON LOG_IN.USERNAME = LOG_OUT.USERNAME\n" +
                "   )";
        // Placeholders run date, user, date, user because each subquery filters on both.
        String[] args = new String[]{String.valueOf(dobDate), String.valueOf(username), String.valueOf(dobDate), String.valueOf(username)};
        Cursor userAccessLog = userAccessLogDao.getDatabase().rawQuery(query, args);
        // Each LIMIT 1 subquery yields at most one row, so the loop runs at most once; if the user
        // has no login that day, both elements stay null.
        Long[] longs = new Long[2];
        if(userAccessLog != null && userAccessLog.moveToFirst())
        {
            do
            {
                longs[0] = userAccessLog.getLong(0);
                longs[1] = userAccessLog.getLong(1);
            }while ((userAccessLog.moveToNext()));
        }
        if(userAccessLog != null)
            userAccessLog.close();
        return longs;
    }

    /**
     * Runs the shared session filter twice, once ordered by earliest login and once by latest
     * logout, each limited to one row. If either list is empty it returns a two-element array of
     * nulls; otherwise it returns the millisecond times.
     */
    public Long[] getFirstLoginLastLogoutNew(Long startDate, Long endDate, String username, String posName)
    {
        List<UserAccessLog> firstLogs = getAccessLogForSession(startDate, endDate, username, posName).orderAsc(UserAccessLogDao.Properties.LoggedInAt).limit(1).list();
        List<UserAccessLog> lastLogs = getAccessLogForSession(startDate, endDate, username, posName).where(UserAccessLogDao.Properties.LoggedOutAt.isNotNull()).orderDesc(UserAccessLogDao.Properties.LoggedOutAt).limit(1).list();
        if(firstLogs.isEmpty() || lastLogs.isEmpty())
            return new Long[2];
        UserAccessLog firstLog = firstLogs.get(0);
        UserAccessLog lastLog = lastLogs.get(0);
        return new Long[]{firstLog.getLoggedInAt().getTime(), lastLog.getLoggedOutAt().getTime()};
    }

    /**
     * Opening balance is the starting cash of the earliest session and closing balance the ending
     * cash of the latest logout, both converted from hundredths; for example, 12550 becomes 125.5.
     * Only cash is used here, not coupons. With no matching session both values are 0.
     */
    public Float[] getOpeningAndClosingBal(Long startDate, Long endDate, String username, String posName)
    {
        List<UserAccessLog> firstLogs = getAccessLogForSession(startDate, endDate, username, posName).orderAsc(UserAccessLogDao.Properties.LoggedInAt).limit(1).list();
        List<UserAccessLog> lastLogs = getAccessLogForSession(startDate, endDate, username, posName).where(UserAccessLogDao.Properties.LoggedOutAt.isNotNull()).orderDesc(UserAccessLogDao.Properties.LoggedOutAt).limit(1).list();
        if(firstLogs.isEmpty() || lastLogs.isEmpty())
            return new Float[]{0F, 0F};
        UserAccessLog firstLog = firstLogs.get(0);
        UserAccessLog lastLog = lastLogs.get(0);
        return new Float[]{firstLog.getStartingCash() / 100.0F, lastLog.getEndingCash() / 100.0F};
    }

    /**
     * Pages records changed after dateTime in UpdatedAt order. When a page is full, it is re-read
     * up to and including the last timestamp so rows sharing that boundary time are never split
     * across pages; the result can then exceed limit.
     */
    public List<UserAccessLog> getPendingUserAccessLogList(Date dateTime, int limit)
    {
        List<UserAccessLog> list = userAccessLogDao.queryBuilder().where(UserAccessLogDao.Properties.UpdatedAt.gt(dateTime)).orderAsc(UserAccessLogDao.Properties.UpdatedAt).limit(limit).list();
        if (!list.isEmpty() && list.size() >= limit) {
            // For example, limit 2 over times t1, t2, t2 first returns t1 and t2; the re-read with
            // UpdatedAt <= t2 returns all three, so the caller can resume after t2 without losing
            // the third row.
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = userAccessLogDao.queryBuilder()
                    .where(UserAccessLogDao.Properties.UpdatedAt.gt(dateTime),
                            UserAccessLogDao.Properties.UpdatedAt.le(last))
                    .orderAsc(UserAccessLogDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    /**
     * Counts the same rows the paged query walks through, with no limit; the ordering does not
     * change the count.
     */
    public long getPendingUserAccessLogListCount(Date dateTime)
    {
        return userAccessLogDao.queryBuilder().where(UserAccessLogDao.Properties.UpdatedAt.gt(dateTime)).orderAsc(UserAccessLogDao.Properties.UpdatedAt).count();
    }

    /**
     * The first entry is always "All", followed by distinct non-null POS names of sessions that
     * started at or after startDate and ended at or before endDate.
     */
    public List<String> getPosNames(long startDate, long endDate)
    {
        List<String> posNames = new ArrayList<>();
        Property posNameProperty = UserAccessLogDao.Properties.PosName;
        // Column names come from the DAO properties, so they follow the entity mapping.
        String sql = "SELECT DISTINCT " + 
                posNameProperty.columnName + " FROM USER_ACCESS_LOG WHERE " +
                posNameProperty.columnName + " IS NOT NULL AND " +
                UserAccessLogDao.Properties.LoggedInAt.columnName +
                " >= " + startDate + " AND " + UserAccessLogDao.Properties.LoggedOutAt.columnName + " <= " + endDate; 
        posNames.add("All");
        Cursor cursor = userAccessLogDao.getDatabase().rawQuery(sql, null);
        try
        {
            if(cursor.moveToFirst())
            {
                do {
                     posNames.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
        }
        finally 
        {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return posNames;
    }

    /**
     * Returns null when no user has this name; greenDAO's unique() throws if more than one row
     * matches.
     */
    public Users getUser(String username)
    {
        QueryBuilder<Users> usersQueryBuilder = usersDao.queryBuilder();
        usersQueryBuilder.where(UsersDao.Properties.Username.eq(username));
        return usersQueryBuilder.unique();
    }

    /**
     * Returns null when no record has this id.
     */
    public UserAccessLog getUserAccessLogByLogId(long id)
    {
        List<UserAccessLog> userAccessLogs = userAccessLogDao.queryBuilder().where(UserAccessLogDao.Properties.Id.eq(id)).limit(1).list();
        if(userAccessLogs != null && userAccessLogs.size() > 0)
            return userAccessLogs.get(0);
        return null;
    }

    /**
     * Starts with "All", then the usernames of enabled users whose ROLE_ID is not 1.
     */
    public List<String> getUserNames()
    {
        List<String> userNames = new ArrayList<>();
        userNames.add("All");
        Cursor cursor = usersDao.getDatabase().rawQuery("SELECT USERNAME FROM USERS WHERE ROLE_ID <> 1 AND IS_DISABLED = 0", null);
        if(cursor != null && cursor.moveToFirst()) {
            do {
                userNames.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if(cursor != null)
            cursor.close();
        return userNames;
    }

    /**
     * Same as getUserNames except that users with ROLE_ID 0 are excluded instead.
     */
    public List<String> getUserNamesList()
    {
        List<String> userNames = new ArrayList<>();
        userNames.add("All");
        Cursor cursor = usersDao.getDatabase().rawQuery("SELECT USERNAME FROM USERS WHERE ROLE_ID <> 0 AND IS_DISABLED = 0", null);
        if(cursor != null && cursor.moveToFirst()) {
            do {
                userNames.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if(cursor != null)
            cursor.close();
        return userNames;
    }

    /**
     * Same boundary-timestamp paging as getPendingUserAccessLogList, applied to users.
     */
    public List<Users> getUsersList(Date dateTime, int limit)
    {
        List<Users> list = usersDao.queryBuilder().where(UsersDao.Properties.UpdatedAt.gt(dateTime)).orderAsc(UsersDao.Properties.UpdatedAt).limit(limit).list();
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = usersDao.queryBuilder()
                    .where(UsersDao.Properties.UpdatedAt.gt(dateTime),
                            UsersDao.Properties.UpdatedAt.le(last))
                    .orderAsc(UsersDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    public long getUsersListCount(Date dateTime)
    {
        return usersDao.queryBuilder().where(UsersDao.Properties.UpdatedAt.gt(dateTime)).orderAsc(UsersDao.Properties.UpdatedAt).count();
    }
    /**
     * Makes sure a user named "admin" exists with role 2. UpdatedAt is stamped only when the role
     * actually changes, so an unchanged admin is not picked up again by getUsersList.
     */
    public void insertAdminDataIntoUsersTable()
    {
        Users adminUser = getUser("admin");
        if(adminUser != null)
        {
            if(adminUser.getRoleId() != 2)
            {
                adminUser.setRoleId(2);
                adminUser.setUpdatedAt(new Date());
                usersDao.update(adminUser);
            }
        }
        else
        {
            Users admin = new Users("admin", "admin", "admin", 2, false, new Date(), new Date());
            usersDao.insert(admin);
        }
    }

    /**
     * Runs in one transaction; a row whose key already exists is replaced rather than duplicated.
     */
    public void insertOrReplaceUserAccessLog(List<UserAccessLog> accessLogs)
    {
        userAccessLogDao.insertOrReplaceInTx(accessLogs);
    }

    public void insertOrReplaceUsers(List<Users> users)
    {
        usersDao.insertOrReplaceInTx(users);
    }

    /**
     * Uses the transactional insert even for a single entity.
     */
    public void insertUser(Users user)
    {
        usersDao.insertInTx(user);
    }

    /**
     * Null arguments leave the matching field unchanged, and an unknown username does nothing.
     * UpdatedAt is always refreshed, so even a call with all nulls marks the user as changed for
     * sync.
     */
    public void updateUser(String username, String password, String name, Integer roleId)
    {
        Users user = getUser(username);
        if(user == null)
            return;
        user.setUpdatedAt(new Date());
        if(password != null)
            user.setPassword(password);
        if(name != null)
            user.setName(name);
        if(roleId != null)
            user.setRoleId(roleId);
        usersDao.update(user);
    }

    /**
     * Stamps UpdatedAt before writing so the change shows up in getPendingUserAccessLogList.
     */
    public void updateUserAccessLog(UserAccessLog userAccessLog)
    {
        userAccessLog.setUpdatedAt(new Date());
        userAccessLogDao.update(userAccessLog);
    }

    /**
     * The flag is stored inverted as IsDisabled. The username must exist, because getUser's result
     * is used without a null check.
     */
    public void updateUsersDetailsByIsEnabled(String username, boolean isEnabled)
    {
        Users user = getUser(username);
        user.setIsDisabled(!isEnabled);
        user.setUpdatedAt(new Date());
        usersDao.update(user);
    }
}

/*
 * Stores and reads loyalty-program registrations and per-invoice transactions through two greenDAO
 * DAOs taken from one DaoSession. createPaybackTransaction builds or refreshes the row for a bill.
 * When its flag is false it computes earned points from the cart's net value, and when true it
 * records redeemed points and amount; in every case it leaves the row with isSync false.
 * getPaybackTransactionList returns unsynced rows, and markSyncCompleteForTransactions sets isSync
 * true and isUpdated false. updatePaybackTransactionDetailsStatus then flags a synced row as
 * updated, so getReadyToUpdateTransactionList returns it until markUpdateCompleteForTransactions
 * clears the flag. Registrations are paged by updatedAt, and rows built elsewhere are merged with
 * the insertOrReplace methods.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.util.Log;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.PaybackRegistrationDetails;
import com.telvinia.snaptoolkit.db.dao.PaybackRegistrationDetailsDao;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetailsDao;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class PaybackHelper {
    /**
     * Upper bound on the rows getPayBackBills returns.
     */
    private static int MAX_RESULTS = 300;
    private PaybackRegistrationDetailsDao paybackRegistrationDetailsDao = null;
    private PaybackTransactionDetailsDao paybackTransactionDetailsDao = null;

    /**
     * Takes both DAOs from the session once; every later query and write goes through them.
     */
    public PaybackHelper(DaoSession daoSession) {
        paybackRegistrationDetailsDao = daoSession.getPaybackRegistrationDetailsDao();
        paybackTransactionDetailsDao = daoSession.getPaybackTransactionDetailsDao();
    }

    public void createPaybackRegistrationDetails(PaybackRegistrationDetails paybackRegistrationDetails) {
        paybackRegistrationDetailsDao.insert(paybackRegistrationDetails);
    }

    /**
     * Builds the entity from the given fields and uses a plain insert rather than the
     * insert-or-replace used for lists.
     */
    public void createPaybackRegistrationForMultiPOs(String enrollmentId, String customerName, long phoneNumber,
                                                     String city, String state, String pinCode,
                                                     long storeId, String email, Date enrolledDate,
                                                     String status, Date created, Date updated) {
        PaybackRegistrationDetails paybackRegistrationDetails = new PaybackRegistrationDetails(enrollmentId, customerName,
                                                                        phoneNumber, city, state, pinCode, storeId,
                                                                        email, enrolledDate, status, created, updated);
        paybackRegistrationDetailsDao.insert(paybackRegistrationDetails);
    }

    /**
     * A new row gets invoice number, net value, creation time, customer name and selected phone,
     * and starts with paybackStatus false. An existing row keeps those, and only its points,
     * amounts, sync flag and updatedAt are refreshed.
     */
    public void createPaybackTransaction(Context context, ShoppingCart cart, Long billNumber, boolean paybackStatus) {
        long phone = 0;
        boolean isUpdate = false;

        PaybackTransactionDetails paybackTransactionDetails = getPaybackTransactionDetails(billNumber);

        if (paybackTransactionDetails == null) {
            paybackTransactionDetails = new PaybackTransactionDetails();
            paybackTransactionDetails.setInvoiceNumber(billNumber);
            // Stores the net value truncated to a long, in the same units the earning branch below
            // converts from paisa.
            paybackTransactionDetails.setInvoiceAmount(Long.valueOf((long) cart.netValue()));
            paybackTransactionDetails.setCreatedAt(new Date());
            paybackTransactionDetails.setPaybackStatus(false);

            if (cart.getCustomer() != null) {
                paybackTransactionDetails.setCustomerName(cart.getCustomer().getName());
                // Uses the alternate phone when the customer chose it, otherwise the main one.
                if (cart.getCustomer().getIsAltPhoneSelected()) {
                    phone = cart.getCustomer().getAltPhone();
                } else {
                    phone = cart.getCustomer().getPhone();
                }
                paybackTransactionDetails.setCustomerPhone(phone);
            }

            // phone stays 0 when the cart has no customer, which skips the registration lookup; a
            // registration for that phone sets the enrolled-from field.
            if (phone != 0 && getPaybackRegistrationDetails(phone) != null) {
                paybackTransactionDetails.setEnrolledFrom("TELVINIA");
            }
        } else {
            // An existing row is updated in place, and the earning branch never switches its
            // paybackStatus on.
            isUpdate = true;
        }

        paybackTransactionDetails.setIsSync(false);
        paybackTransactionDetails.setUpdatedAt(new Date());
        // True records the cart's redeemed points and amount; false recomputes earned points and
        // leaves the redeemed fields untouched.
        if (paybackStatus) {
            paybackTransactionDetails.setPointsRedeemed(cart.getPaybackPoints());
            paybackTransactionDetails.setAmountRedeemed(ToolkitV2.ConverterHelper.convertRupeeToPaisa(cart.getPaybackAmount()));
        } else {
            double netSales = ToolkitV2.ConverterHelper.convertPaisaToRupee(cart.netValue());
            int payBackPoint = SnapSharedUtils.getPayBackPoint(context);
            double netSalesTobeConsidered = netSales - cart.getPaybackAmount();
            // The cast binds before the division, so rupees are truncated and then
            // integer-divided. Net 150000 paisa is 1500.0; minus a payback amount of 100.0 that
            // leaves 1400, and at 100 per point this gives 14 points. A point rate of 0 throws
            // ArithmeticException.
            int pointsEarned = (int) (netSalesTobeConsidered) / payBackPoint;
            // Each point is worth 0.25 rupees, so 14 points give 3.5, which is stored after
            // conversion to paisa.
            double amountEarned = pointsEarned * 0.25;
            paybackTransactionDetails.setPointsEarned(pointsEarned);
            paybackTransactionDetails.setAmountEarned(ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountEarned));
            // Only a newly created row, while a network is available at this moment, is marked
            // paybackStatus true.
            if (!isUpdate && SnapCommonUtils.isNetworkAvailable(context)) {
                paybackTransactionDetails.setPaybackStatus(true);
            }
        }

        if (isUpdate) {
            paybackTransactionDetailsDao.update(paybackTransactionDetails);
        } else {
            paybackTransactionDetailsDao.insert(paybackTransactionDetails);
        }
    }

    /**
     * Inserts a row built directly from the passed values, with no calculation or lookup.
     */
    public void createPaybackTransactionForMultiPOs(long invoiceNumber,
                                      String customerName,
                                      long phoneNumber,
                                      String enrolledAt,
                                      long invoiceAmount,
                                      long pointsEarned,
                                      long pointsRedeemed,
                                      long amountRedeemed,
                                      boolean paybackStatus,
                                      Long amountEarned,
                                      Boolean isSync,
                                      boolean isUpdated,
                                      Date created,
                                      Date updated) {
        PaybackTransactionDetails paybackTransactionDetails = new PaybackTransactionDetails(invoiceNumber, customerName, phoneNumber, enrolledAt,
                invoiceAmount, pointsEarned, pointsRedeemed, amountRedeemed,
                paybackStatus, amountEarned, isSync, isUpdated, created, updated);
        paybackTransactionDetailsDao.insert(paybackTransactionDetails);
    }

    /**
     * Rows with createdAt in [from, to), newest first; rows past MAX_RESULTS are dropped, not
     * paged.
     */
    public List<PaybackTransactionDetails> getPayBackBills(Date from, Date to) {
        QueryBuilder<PaybackTransactionDetails> builder = paybackTransactionDetailsDao.queryBuilder();
        Property createdAt = PaybackTransactionDetailsDao.Properties.CreatedAt;
        List<PaybackTransactionDetails> results;
        results = builder.orderDesc(createdAt)
                .where(createdAt.ge(from),
                        createdAt.lt(to))
                .limit(MAX_RESULTS)
                .list();
        return results;
    }

    /**
     * Returns the first row for the phone, or null; the query has no ordering, so with several
     * matches the database decides which row comes first.
     */
    public PaybackRegistrationDetails getPaybackRegistrationDetails(long phoneNumber) {
        List<PaybackRegistrationDetails> paybackRegistrationDetails = paybackRegistrationDetailsDao.queryBuilder()
                .where(PaybackRegistrationDetailsDao.Properties.PhoneNumber.eq(phoneNumber))
                .build().list();
        if (paybackRegistrationDetails != null && !paybackRegistrationDetails.isEmpty()) {
            return paybackRegistrationDetails.get(0);
        } else {
            return null;
        }
    }
    /**
     * Rows updated strictly after date, oldest first, so the last row's updatedAt can be used as
     * the next page's start. A full page is extended with every row sharing its last updatedAt.
     */
    public List<PaybackRegistrationDetails> getPaybackRegistrationList(Date date, int limit) {
        List<PaybackRegistrationDetails> list = paybackRegistrationDetailsDao.queryBuilder()
                .where(PaybackRegistrationDetailsDao.Properties.UpdatedAt.gt(date))
                .orderAsc(PaybackRegistrationDetailsDao.Properties.UpdatedAt).limit(limit).list();
        // With limit 2 and updatedAt values t1, t2, t2, t3, the first query returns t1 and t2. The
        // second, unlimited query returns t1, t2, t2, so a next page starting after t2 misses no
        // row, and the result can be longer than limit.
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = paybackRegistrationDetailsDao.queryBuilder()
                    .where(PaybackRegistrationDetailsDao.Properties.UpdatedAt.gt(date),
                            PaybackRegistrationDetailsDao.Properties.UpdatedAt.le(last))
                    .orderAsc(PaybackRegistrationDetailsDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    /**
     * Same first-match-or-null lookup, keyed by invoice number; both createPaybackTransaction and
     * updatePaybackTransactionDetailsStatus depend on it.
     */
    public PaybackTransactionDetails getPaybackTransactionDetails(long invoiceNumber) {
        List<PaybackTransactionDetails> paybackTransactionDetails = paybackTransactionDetailsDao.queryBuilder()
                .where(PaybackTransactionDetailsDao.Properties.InvoiceNumber.eq(invoiceNumber))
                .build().list();
        if (paybackTransactionDetails != null && !paybackTransactionDetails.isEmpty()) {
            return paybackTransactionDetails.get(0);
        } else {
            return null;
        }
    }

    /**
     * Rows not yet synced, oldest updatedAt first, at most limit of them.
     */
    public List<PaybackTransactionDetails> getPaybackTransactionList( int limit) {
        return paybackTransactionDetailsDao.queryBuilder()
                .orderAsc(PaybackTransactionDetailsDao.Properties.UpdatedAt).where(PaybackTransactionDetailsDao.Properties.IsSync.eq(false)).limit(limit).list();
    }

    /**
     * Rows already synced and later flagged updated, oldest updatedAt first.
     */
    public List<PaybackTransactionDetails> getReadyToUpdateTransactionList(int limit) {
        return paybackTransactionDetailsDao.queryBuilder()
                .orderAsc(PaybackTransactionDetailsDao.Properties.UpdatedAt).where(PaybackTransactionDetailsDao.Properties.IsSync.eq(true),PaybackTransactionDetailsDao.Properties.IsUpdated.eq(true)).limit(limit).list();
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose key already exists.
     */
    public void insertOrReplacePaybackRegistration(List<PaybackRegistrationDetails> paybackRegistrationDetailsList) {
        paybackRegistrationDetailsDao.insertOrReplaceInTx(paybackRegistrationDetailsList);
    }

    public void insertOrReplacePaybackTransaction(List<PaybackTransactionDetails> paybackTransactionDetailsList) {
        Log.d("TAG", "PaybackTransaction insertOrReplacePaybackTransaction size --> " + paybackTransactionDetailsList.size());
        paybackTransactionDetailsDao.insertOrReplaceInTx(paybackTransactionDetailsList);
    }

    /**
     * A row whose update throws is printed and skipped while the loop goes on, so the result is
     * true for any non-empty list and false only for null or empty.
     */
    public boolean markSyncCompleteForTransactions(List<PaybackTransactionDetails> paybackTransactionDetailsList) {
        boolean isMarkSyncSuccess = false;
        if (paybackTransactionDetailsList != null && !paybackTransactionDetailsList.isEmpty()) {
            for (PaybackTransactionDetails details : paybackTransactionDetailsList) {
                details.setIsSync(true);
                details.setIsUpdated(false);
                try {

                    paybackTransactionDetailsDao.update(details);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isMarkSyncSuccess = true;
        }
        return isMarkSyncSuccess;
    }

    /**
     * Clears only isUpdated and leaves isSync as it is; the per-row exception handling and return
     * rule match markSyncCompleteForTransactions.
     */
    public boolean markUpdateCompleteForTransactions(List<PaybackTransactionDetails> paybackTransactionDetailsList) {
        boolean isMarkSyncSuccess = false;
        if (paybackTransactionDetailsList != null && !paybackTransactionDetailsList.isEmpty()) {
            for (PaybackTransactionDetails details : paybackTransactionDetailsList) {
                details.setIsUpdated(false);
                try {

                    paybackTransactionDetailsDao.update(details);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isMarkSyncSuccess = true;
        }
        return isMarkSyncSuccess;
    }

    /**
     * Needs a stored row for invoiceNumber; with none, the lookup returns null and the first
     * setter throws NullPointerException.
     */
    public void updatePaybackTransactionDetailsStatus(long invoiceNumber) {
        PaybackTransactionDetails paybackTransactionDetails = getPaybackTransactionDetails(invoiceNumber);
        paybackTransactionDetails.setUpdatedAt(new Date());
        paybackTransactionDetails.setIsUpdated(true);
        paybackTransactionDetails.setPaybackStatus(true);
        paybackTransactionDetailsDao.update(paybackTransactionDetails);
    }
}

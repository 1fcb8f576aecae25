/*
 * Keeps a customer ledger in a greenDAO session: it writes ledger rows, reads them back as
 * passbook entries and balances, and drives their sync with the flags isSync, isUpdated and
 * isDeleted. insertTransaction adds rows that are not yet synced. The getReadyToSync and
 * getUpdated queries pick out pending rows, and the mark methods clear their flags after an
 * upload. Deletes are soft: they set isDeleted and isUpdated so that the change is sent on.
 * insertOldData builds opening AUTO_CALCULATED rows from invoice totals, and
 * isIncorrectAutoCalculate and deleteAllAutoCalculate check or undo that step.
 */
package com.telvinia.snaptoolkit.db

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor

import com.telvinia.snaptoolkit.R
import com.telvinia.snaptoolkit.db.dao.CustomerDetails
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetailsDao
import com.telvinia.snaptoolkit.db.dao.DaoSession
import com.telvinia.snaptoolkit.interfaces.UpdatableTask
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.SnapCommonUtils
import com.telvinia.snaptoolkit.utils.ToolkitV2

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 *
 * This contains functions related to customer ledger details, customer details , last update time
 * , last sync time
 *
 */

class CustomerLedgerHelper (private val daoSession: DaoSession) {

    /**
     * These four flags are never reassigned in this class, so every row built by insertTransaction
     * starts with isSync, isCloud, isUpdated and isDeleted all at 0.
     */
    private var isSync = 0
    private var isCloud = 0
    private var isUpdated = 0
    private var isDeleted = 0
    /**
     * Day-first pattern used only for the createdAt text of a Passbook.
     */
    private val billDateFormat = "dd/MM/yyyy"

    /**
     * Tags stored on ledger rows. The migration methods write AUTO_CALCULATED as the source and
     * GOODS as a payment mode, and three query methods search by AUTO_CALCULATED.
     * CORRECTED_BILL_HISTORY_DELIVERY evaluates to "BILL HISTORY DELIVERY (c)".
     */
    companion object {
        const val BILL_HISTORY_DELIVERY = "BILL HISTORY DELIVERY"
        const val CORRECTED_BILL_HISTORY_DELIVERY = BILL_HISTORY_DELIVERY + " (c)"
        const val BILLING = "BILLING"
        const val CUSTOMER_MANAGEMENT = "CUSTOMER_MANAGEMENT"
        const val AUTO_CALCULATED = "AUTO_CALCULATED"
        const val REWARD_POINTS = "REWARD_POINTS"
        const val GOODS = "GOODS"
        const val INSERTED_LATER_FOR_CORRECTIONS = "LATE CORRECTION"
    }

    /**
     * The migration methods pass CASH for rows that carry a debit and CREDIT for rows that carry a
     * credit.
     */
    enum class Type {
        CASH,CREDIT
    }

    /**
     * Returns the phone's non-deleted rows, newest createdAt first. It never returns null; a phone
     * with no rows gives an empty list.
     */
    fun getPassbookData(phone : Long): List<Passbook>? {

        val passbookList = ArrayList<Passbook>()

        daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties.Phone.eq(phone),
                        CustomerLedgerDetailsDao.Properties.IsDeleted.eq(0))
                .orderDesc(CustomerLedgerDetailsDao.Properties.CreatedAt).list().forEach {
            // The id and desc are kept so that getCustLedgerDetailsById(Passbook, Context) can
            // later query rows linked to this ledger entry.
            val passbook = Passbook(it.paymentMode, getFormattedDateAsString(it.createdAt) ,it._id,it.desc)


            // Only the converted text is stored here; the Passbook getter adds the rupee sign and
            // a space each time the value is read.
            passbook.debit = ToolkitV2.ConverterHelper.convertPaisaToRupee(it.debit.toInt()).toString()

            passbook.credit = ToolkitV2.ConverterHelper.convertPaisaToRupee(it.credit.toInt()).toString()

            passbookList.add(passbook)

        }

        return passbookList

    }





    /**
     * The rows come back unordered. The only caller is getCustomerLedgerBalance, which just sums
     * them.
     */
    private fun getCustomerLedgerDetailsByPhoneNo(phone : Long): List<CustomerLedgerDetails> {
        val custList = daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties.Phone.eq(phone),
                        CustomerLedgerDetailsDao.Properties.IsDeleted.eq(0)).list()

        return custList as List<CustomerLedgerDetails>

    }
    /**
     * Matches by primary key even when the row is soft-deleted; unique() gives null when no row
     * has this id.
     */
    fun getCustLedgerDetailsById(ledgerId : Long) : CustomerLedgerDetails? {
        return daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties._id.eq(ledgerId)).build().unique()
                as CustomerLedgerDetails?
    }

    /**
     * Same lookup as above, but a soft-deleted row gives null.
     */
    fun getNotDeletedCustLedgerDetailsById(ledgerId : Long) : CustomerLedgerDetails? {
        return daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties._id.eq(ledgerId),
                        CustomerLedgerDetailsDao.Properties.IsDeleted.eq(0))
                .build().unique()
                as CustomerLedgerDetails?
    }

    /**
     * Adds debits and subtracts credits in paisa, skipping WALLET rows. Example: a debit of 500, a
     * credit of 200 and a WALLET debit of 100 give 300.
     */
    fun getCustomerLedgerBalance(phoneNo: Long): Int {

        var netBalance = 0

        getCustomerLedgerDetailsByPhoneNo(phoneNo).forEach {

            // The comparison is case sensitive, so only a mode spelled exactly WALLET is left out
            // of the total.
            if (!it.paymentMode.equals("WALLET")) {

                netBalance += it.debit.toInt()
                netBalance -= it.credit.toInt()

            }

        }

        return netBalance
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads. It uses the device's default locale and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getFormattedDateAsString(date : Date): String {
        val dateFormat = SimpleDateFormat(billDateFormat)
        return dateFormat.format(date)

    }

    /**
     * Finds the newest updatedAt among rows that were synced and have not changed since. It
     * formats that value with the pattern below and reparses it through
     * ToolkitV2.getDateFromString. The result stays "" only when the cursor is null or has no row.
     */
    fun getLastUpdatedTimeFromCustomer(): String? {
        var lastUpdate: String? = ""
        val date = java.util.Date()
        val query = "SELECT MAX(" + CustomerLedgerDetailsDao.Properties.UpdatedAt.columnName +
                ") " +
                "FROM CUSTOMER_LEDGER_DETAILS WHERE " + CustomerLedgerDetailsDao.Properties.IsSync.columnName +
                " = 1 and " + CustomerLedgerDetailsDao.Properties.IsUpdated.columnName + " = 0"

        val cursor = daoSession.database.rawQuery(query, null)
        cursor?.use {
            if (it.moveToFirst()) {
                // MAX over no matching rows yields NULL, and any value that does not read as
                // positive falls through to the fixed default in the else branch.
                if (it.getLong(0) > 0) {
                    date.time = it.getLong(0)
                    val sdf = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", Locale.ENGLISH)
                    lastUpdate = sdf.format(date)
                    lastUpdate = ToolkitV2.getDateFromString(lastUpdate).toString()
                } else {
                    lastUpdate = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString()
                }

            }
        }
        return lastUpdate
    }

    /**
     * Returns at most 10 unsynced rows, oldest update first. Soft-deleted rows are included, so a
     * deletion is still picked up here.
     */
    fun getReadyToSyncCustomerLedgerDetailsList(): List<CustomerLedgerDetails>? {
        return daoSession.customerLedgerDetailsDao.queryBuilder()
                .orderAsc(CustomerLedgerDetailsDao.Properties.UpdatedAt)
                .where(CustomerLedgerDetailsDao.Properties.IsSync.eq(0)).limit(10)
                .list()
    }

    /**
     * Counts both kinds of pending row: never synced (isSync 0), or synced and changed since
     * (isSync 1 and isUpdated 1).
     */
    fun getReadyToSyncNewOrUpdatedCustLedgerDetailsCount(): Long {
        return daoSession.customerLedgerDetailsDao.queryBuilder().orderAsc(CustomerLedgerDetailsDao.Properties.UpdatedAt)
                .whereOr(CustomerLedgerDetailsDao.Properties.IsSync.eq(0), daoSession.customerLedgerDetailsDao.queryBuilder().and(CustomerLedgerDetailsDao.Properties.IsSync.eq(1), CustomerLedgerDetailsDao.Properties.IsUpdated.eq(1))).count()
    }

    /**
     * Rows whose primary key already exists are replaced, and the whole list is written in one
     * transaction.
     */
    fun insertOrReplaceCustLedgerDetails(custLedgList: List<CustomerLedgerDetails>?) {
        daoSession.customerLedgerDetailsDao.insertOrReplaceInTx(custLedgList)
    }

    /**
     * Only rows whose createdAt or updatedAt lies after the moment of the call are returned.
     */
    fun getAllCustomerLedgerDetails(): List<CustomerLedgerDetails>? {
        val currentDate = Date()
        return daoSession.customerLedgerDetailsDao.queryBuilder().whereOr(CustomerLedgerDetailsDao.Properties.CreatedAt.gt(currentDate), CustomerLedgerDetailsDao.Properties.UpdatedAt.gt(currentDate)).list()
    }

    fun getAllCustomerDetails(): List<CustomerDetails>? {
        val currentDate = Date()
        return daoSession.customerDetailsDao.queryBuilder().whereOr(CustomerDetailsDao.Properties.CreatedAt.gt(currentDate), CustomerDetailsDao.Properties.UpdatedAt.gt(currentDate)).list()
    }

    /**
     * Returns synced rows that have since been changed locally, oldest update first, up to limit
     * rows.
     */
    fun getUpdatedCustomerLedgerList(limit: Int): List<CustomerLedgerDetails>? {
        return daoSession.customerLedgerDetailsDao.queryBuilder().where(CustomerLedgerDetailsDao.Properties.IsUpdated.eq(1), CustomerLedgerDetailsDao.Properties.IsSync.eq(1)).orderAsc(CustomerLedgerDetailsDao.Properties.UpdatedAt).limit(limit).list()
    }

    /**
     * Each row is saved on its own, so a failing update is printed and the rest are still written.
     * The method returns false only for a null or empty list, even if some updates threw.
     */
    fun markSyncCompleteForCustomerLedger(customerLedgList: List<CustomerLedgerDetails>?): Boolean {
        if (customerLedgList == null || customerLedgList.isEmpty()) {
            return false
        }
        for (c in customerLedgList) {
            c.isSync = 1
            c.isUpdated = 0
            try {
                daoSession.customerLedgerDetailsDao.update(c)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * Every listed row gets isUpdated 0. A row whose id is removed from ledgerNotPresent also gets
     * isSync 0, which puts it back into getReadyToSyncCustomerLedgerDetailsList. The caller's set
     * is changed in place: with the set {5, 9} and rows 5 and 7, row 5 is reset and the set is
     * left as {9}.
     */
    fun markUpdateCompleteForCustLedg(custLedgList: List<CustomerLedgerDetails>?, ledgerNotPresent : MutableSet<Long>?): Boolean {

        if (ledgerNotPresent == null || ledgerNotPresent.size ==0){
            return false
        }  else if (custLedgList == null || custLedgList.isEmpty()) {
            return false
        }

        for (c in custLedgList) {

            if (ledgerNotPresent.remove(c._id)){
                c.isSync = 0
            }
            c.isUpdated = 0

        }
        try {

            // All rows are saved in one transaction. A failure is only printed, true is still
            // returned, and the flags stay changed on the objects in memory.
            daoSession.customerLedgerDetailsDao.updateInTx(custLedgList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * This overload only clears isUpdated and leaves isSync as it is. Each row is saved
     * separately.
     */
    fun markUpdateCompleteForCustLedg(custLedgList: List<CustomerLedgerDetails>?): Boolean {
        if (custLedgList == null || custLedgList.isEmpty()) {
            return false
        }
        for (c in custLedgList) {
            c.isUpdated = 0
            try {
                daoSession.customerLedgerDetailsDao.update(c)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * Updates rows by primary key in one transaction, so the rows must already exist.
     */
    fun updateCustomerLedgerDetails(details: List<CustomerLedgerDetails>) {
        daoSession.customerLedgerDetailsDao.updateInTx(details)
    }

    fun updateCustomerDetails(details: List<CustomerDetails>) {
        daoSession.customerDetailsDao.updateInTx(details)
    }

    /**
     * Amounts are in paisa, the same unit getCustomerLedgerBalance sums. biller and posId come
     * from PreferenceCache, and createdAt and updatedAt are both set to now. The method returns
     * the id it computed, not the value returned by insert.
     */
    fun insertTransaction(credit: Int, debit: Int, paymentMode: String, customerPhone: Long, madeFrom: String, walletAmount: Int, desc: String,type : String , balance:Int) : Long {
        val custLedgerId = nextCustLedgeId
        insertData(CustomerLedgerDetails(custLedgerId, credit, debit, walletAmount, customerPhone, madeFrom, paymentMode, isSync, isCloud, isUpdated, isDeleted, PreferenceCache.billerName, PreferenceCache.posId, desc,type, balance, Date(), java.util.Date()))
        return custLedgerId

    }

    // Ids are grouped per POS and financial year; the next id follows the highest one in that block.
    private val nextCustLedgeId: Long
        get() {
            // The multiplication happens before the division by 10, all in Long. Example: posId 3
            // and getCurrentFY() 24 give 300000000 + 24000000 = 324000000.
            val fy: Long = (PreferenceCache.posId.toLong() * 1000000000 / 10) + (SnapCommonUtils.getCurrentFY().toLong() * 1000000)
            var lastId: Long = 0
            // Both bounds are strict, so only ids from fy + 1 to fy + 999998 are counted in the
            // search.
            val selectMaxIdQuery = "select max(" + CustomerLedgerDetailsDao.Properties._id.columnName + ") from CUSTOMER_LEDGER_DETAILS where " + CustomerLedgerDetailsDao.Properties._id.columnName + " > " + fy + " and " + CustomerLedgerDetailsDao.Properties._id.columnName + " < " + (fy + 999999)
            val cursor = daoSession.database.rawQuery(selectMaxIdQuery, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    lastId = cursor.getLong(0)
                }
                cursor.close()
            }
            // With no id in the block yet, the first id for the example above is 324000001. After
            // that, each call gives the highest id so far plus one.
            if (lastId <= 0) {
                lastId = fy + 1
            } else {
                lastId += 1
            }
            return lastId
        }

    /**
     * The !! turns a missing DAO into a NullPointerException.
     */
    private fun insertData(customerLedgerDetails: CustomerLedgerDetails): Long {
        return daoSession.customerLedgerDetailsDao?.insert(customerLedgerDetails)!!
    }

    /**
     * One display row of the passbook, built by getPassbookData.
     */
    class Passbook (
            val paymentMode : String,
            val createdAt : String,
            val custLedgeId : Long,
            val desc : String
    ) {

        /**
         * Every read adds the rupee sign and a space, so comparisons against this value must
         * include that prefix, as getCustLedgerDetailsById(Passbook, Context) does.
         */
        var debit: String = ""
        get() {
            return "\u20B9"+" "+field
        }
        set(value) {
            field = value
        }
        var credit: String = ""
        get() {
            return "\u20B9"+" "+field
        }
        set(value) {
            field = value
        }


    }

    /**
     * A mutable holder whose fields are all filled as text by getCustLedgerDetailsById(Passbook,
     * Context).
     */
    class TransactionDetails {
        var paymentMode: String? = null
        var invoiceNo: String? = null
        var createdAt: String? = null
        var netAmount: String? = null
        var desc: String? = null
        var transactionAmount: String? = null
    }

    /**
     * The passbook must not be null, because the !! throws before any query runs. Its ledger id is
     * placed into the SQL as a number.
     */
    fun getCustLedgerDetailsById(passbook: Passbook?, context : Context?): List<TransactionDetails>? {

        val tranDetailsList = mutableListOf<TransactionDetails>()
        var cursor : Cursor? = null

        val billHistoryQuery = "select _id, net_amount from INVOICES where ledger_id = " + passbook!!.custLedgeId
        val transactionQuery = "select invoice_id, amount from TRANSACTIONS where ledger_id = " + passbook.custLedgeId

        // A zero credit means the entry is a payment, so its transactions are listed instead of its invoices.
        val query = if (passbook.credit == "₹ 0.0") {
            transactionQuery
        } else {
            billHistoryQuery
        }


        try {
            cursor = daoSession.database.rawQuery(query,null)
            if (cursor != null){
                // The count is checked first, so the do-while never reads from an empty cursor.
                if (cursor.count>0){
                    cursor.moveToFirst()

                    do {

                        val transactionDetails = TransactionDetails()
                        // Depending on which query ran, column 0 is either a transaction's
                        // invoice_id or an invoice's own _id.
                        transactionDetails.invoiceNo = cursor.getString(0)
                        // A NULL amount column is converted as "0".
                        transactionDetails.netAmount = context?.getString(R.string.rupee_symbol) + " " +
                                ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getString(1) ?: "0")
                        transactionDetails.createdAt = passbook.createdAt
                        transactionDetails.desc = passbook.desc
                        transactionDetails.paymentMode = passbook.paymentMode
                        // Uses the same zero-credit test as the query choice, so the debit is
                        // shown when the credit is zero.
                        transactionDetails.transactionAmount = if (passbook.credit == "₹ 0.0") passbook.debit else passbook.credit

                        tranDetailsList.add(transactionDetails)

                    } while (cursor.moveToNext())

                }
            }

        } catch (e : Exception){

            // A failure is printed, and the rows collected before it are still returned.
            e.printStackTrace()

        }finally {

            cursor?.close()

        }

        return tranDetailsList

    }
    /**
     * Any soft-deleted row also counts here. The result is null when no AUTO_CALCULATED row
     * exists.
     */
    fun getFirstAutoCalculatedLedger() : CustomerLedgerDetails? {
        return daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties.Source.eq(AUTO_CALCULATED)).limit(1).unique()
    }

    /**
     * Returns every non-deleted row whose payment mode is WALLET.
     */
    fun getWalletLedgers(): List<CustomerLedgerDetails>? {
        return daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties.PaymentMode.eq(InvoiceHelper.PaymentMode.WALLET.name),
                        CustomerLedgerDetailsDao.Properties.IsDeleted.eq(0)).list()
    }

    /**
     * Returns true when at least one phone has two or more non-deleted AUTO_CALCULATED rows. This
     * is the case after getCustomerDueFromInvoice has run twice for the same customer.
     */
    fun isIncorrectAutoCalculate() : Boolean{

        val isIncorrectAutoCalculate = "SELECT PHONE FROM CUSTOMER_LEDGER_DETAILS " +
                    "WHERE SOURCE = \"AUTO_CALCULATED\"" +
                    "  AND IS_DELETED = 0 GROUP BY PHONE HAVING COUNT(_ID) > 1"

        val cursor = daoSession.database.rawQuery(isIncorrectAutoCalculate, null)
        return cursor?.use {

            it.count > 0
        }?: false
    }

    /**
     * Replaces any existing row with the same primary key.
     */
    fun insertOrReplaceCustLedgerSingleItem(cust: CustomerLedgerDetails?) {
        daoSession.customerLedgerDetailsDao.insertOrReplace(cust)
    }

    /**
     * For each phone, compares the pending amount (credit) with the remaining amount (debit) and
     * inserts at most one AUTO_CALCULATED row for the difference. Progress is reported as stage 1
     * with the total count, then stage 2 with the running count. Errors are printed and rethrown,
     * and the cursor is always closed.
     */
    fun getCustomerDueFromInvoice(telviniaDB: TelviniaDB, updatableTask: UpdatableTask) {

        var cursor: Cursor? = null
        try {
            cursor = telviniaDB.invoiceHelper.getCustomerPhones()
            updatableTask.doProgress(1, cursor.count)
            var totalInvoice = 0
            if (cursor.moveToFirst()) {
                do {
                    val phoneNo = cursor.getLong(0)
                    val credit = telviniaDB.invoiceHelper.totalCustomerPendingAmountForLedger(phoneNo)
                    val debit = telviniaDB.invoiceHelper.totalRemainingAmountForLedger(phoneNo)

                    // The infix and evaluates both comparisons. When both sides are positive and
                    // equal, the else branch still inserts a cash row with debit 0 and balance 0.
                    if ((credit > 0) and (debit > 0)) {
                        if (credit > debit) {
                            val diff = credit - debit
                            // Example: a credit of 800 and a debit of 300 give a GOODS row with a
                            // credit of 500 and a balance of -500.
                            insertTransaction(diff, 0, GOODS, phoneNo, AUTO_CALCULATED, 0, AUTO_CALCULATED, Type.CREDIT.name, -diff)
                        } else {
                            val diff = debit - credit
                            insertTransaction(0, diff, InvoiceHelper.PaymentMode.CASH.name, phoneNo, AUTO_CALCULATED, 0, AUTO_CALCULATED, Type.CASH.name, diff)
                        }
                    } else if (credit > 0) {
                        insertTransaction(credit, 0, GOODS, phoneNo, AUTO_CALCULATED, 0, AUTO_CALCULATED, Type.CREDIT.name, -credit)

                    } else if (debit > 0) {
                        insertTransaction(0, debit, InvoiceHelper.PaymentMode.CASH.name, phoneNo, AUTO_CALCULATED, 0, AUTO_CALCULATED, Type.CASH.name, debit)

                    }


                    updatableTask.doProgress(2, ++totalInvoice)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            cursor?.close()
        }
    }


    /**
     * Handles phones returned by getCustomerPhonesNoInvoice. A cash row is inserted only when the
     * remaining amount is positive.
     */
    fun getCustomerAdvanceAmountWithNoBill(telviniaDB: TelviniaDB, updatableTask: UpdatableTask) {
        var cursor: Cursor? = null
        try {
            cursor = telviniaDB.invoiceHelper.getCustomerPhonesNoInvoice()
            updatableTask.doProgress(1, cursor.count)
            var totalInvoice = 0
            if (cursor.moveToFirst()) {
                do {
                    val phoneNo = cursor.getLong(0)
                    val debit = telviniaDB.invoiceHelper.totalRemainingAmountForLedger(phoneNo)
                    if (debit > 0) {
                        insertTransaction(0, debit, InvoiceHelper.PaymentMode.CASH.name, phoneNo, AUTO_CALCULATED, 0, AUTO_CALCULATED, Type.CASH.name, debit)
                    }
                    updatableTask.doProgress(2, ++totalInvoice)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            cursor?.close()
        }
    }


    /**
     * Due amounts are written before advances. Each step reports its own stage 1 and stage 2
     * progress, and any error reaches the caller.
     */
    fun insertOldData(telviniaDB: TelviniaDB, updatableTask: UpdatableTask) {
        try {
            getCustomerDueFromInvoice(telviniaDB, updatableTask)
            getCustomerAdvanceAmountWithNoBill(telviniaDB, updatableTask)
        } catch (e: Exception) {
            throw e
        }
    }
    /**
     * Rows that are already deleted are skipped. The others are stamped with the current time and
     * flagged isUpdated. Only rows that also have isSync 1 then show up in
     * getUpdatedCustomerLedgerList.
     */
    fun deleteAllCustomerLedgerDetails(customerLedgerDetailsList : List<CustomerLedgerDetails>?){
        if (customerLedgerDetailsList != null && customerLedgerDetailsList.isNotEmpty()){
            for (customerLedgerDetails in customerLedgerDetailsList){
                if (customerLedgerDetails.isDeleted == null || customerLedgerDetails.isDeleted != 1){
                    customerLedgerDetails.isDeleted = 1
                    customerLedgerDetails.updatedAt = java.util.Calendar.getInstance().time
                    customerLedgerDetails.isUpdated = 1
                    try {
                        daoSession.customerLedgerDetailsDao.update(customerLedgerDetails)
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Flags every AUTO_CALCULATED row, including rows already deleted, and saves them together in
     * one transaction. A failure is only printed.
     */
    fun deleteAllAutoCalculate(){
        val autoCalculateLedgerList = daoSession.customerLedgerDetailsDao.queryBuilder()
                .where(CustomerLedgerDetailsDao.Properties.Source.eq(AUTO_CALCULATED)).list()
        if (autoCalculateLedgerList != null && autoCalculateLedgerList.isNotEmpty()){
            for (customerLedgerDetails in autoCalculateLedgerList){
                customerLedgerDetails.isDeleted = 1
                customerLedgerDetails.isUpdated  = 1
                customerLedgerDetails.updatedAt = Calendar.getInstance().time
            }
            try {
                daoSession.customerLedgerDetailsDao.updateInTx(autoCalculateLedgerList)
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Throws a NullPointerException when no row has this id, and it also matches rows already
     * deleted. Unlike the list versions, any update error propagates to the caller.
     */
    fun deleteCustomerLedgerDetail(ledgId : Long){

        val ledgDetails = getCustLedgerDetailsById(ledgId)!!
        ledgDetails.isDeleted = 1
        ledgDetails.updatedAt = java.util.Calendar.getInstance().time
        ledgDetails.isUpdated = 1

        daoSession.customerLedgerDetailsDao.update(ledgDetails)

    }
}

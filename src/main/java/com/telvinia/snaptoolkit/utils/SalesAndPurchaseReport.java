/*
 * Turns GST sales and purchase query rows into jxl spreadsheet rows and into R1SalesReport,
 * R2PurchaseReport and TallyReport objects. The line-item path has two steps that share static
 * fields. getSalesOrPurchaseReportItem reads one cursor row by fixed column position into those
 * fields and returns the single shared instance, and commitToSheet then writes them across columns
 * 0 to 24, so each row must be committed before the next one is read. createContentHeader writes
 * the matching header row, and initialize resets the counter that numbers new invoices. The
 * remaining methods map cursor columns by name, either collecting all rows sorted newest first or
 * handing them out one at a time by merging the sales and purchase cursors on date.
 */
package com.telvinia.snaptoolkit.utils;

import android.content.Context;
import android.database.Cursor;

import com.telvinia.snaptoolkit.db.TelviniaDB;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import org.apache.commons.lang3.StringUtils;

public class SalesAndPurchaseReport {

    /**
     * The one object returned by getSalesOrPurchaseReportItem; it holds no state of its own, so
     * commitToSheet on it writes whatever the static fields hold at that moment.
     */
    private static final SalesAndPurchaseReport INSTANCE = new SalesAndPurchaseReport();
    /**
     * Serial number for the next new invoice, post-incremented when read, so after initialize the
     * first new invoice gets "1" and without initialize numbering starts at "0".
     */
    private static int mSerialNo = 0;
    /**
     * True when the current row starts an invoice; commitToSheet then writes the invoice number
     * and value, otherwise it leaves those cells blank so an invoice's lines share them.
     */
    private static boolean mIsNewInvoice;
    /**
     * Row buffer filled by a getSalesOrPurchaseReportItem call and read back by commitToSheet;
     * each call overwrites the previous row's values.
     */
    private static String mSNo;
    private static String mCustomerGstIn;
    private static String mCustomerName;
    private static String mInvoiceNumber;
    private static String mIsMemo;
    private static String mInvoiceDate;
    private static double mInvoiceValue;
    private static String mHSN;
    private static String mProductName;
    private static double mTaxableValue;
    private static boolean mIsWithinState;
    private static String mSgstRate;
    private static double mSgstValue;
    private static String mCgstRate;
    private static double mCgstValue;
    private static String mIgstRate;
    private static double mIgstValue;
    private static String mCessRate;
    private static double mCessValue;
    private static String mAdditionalCessRate;
    private static double mAdditionalCessValue;
    private static String mStateCode;
    private static String mUom;
    private static String mQty;
    private static String mRate;
    private static String mPaymentMode;
    private static double mPaidValue;
    /**
     * Drops trailing zeros and keeps at most two decimals: 3.0 becomes "3", 2.5 stays "2.5" and
     * 1.234 becomes "1.23".
     */
    private static final DecimalFormat mQtyFormat = new DecimalFormat("0.##");

    /**
     * Writes one centred text label per entry of data across the given row, starting at column 0
     * and stopping after column 24 even when data is longer, which matches the 25 columns
     * commitToSheet fills. A failing cell is printed and ends the loop, leaving later headers
     * unwritten; the row passed in is returned unchanged.
     */
    public static int createContentHeader(WritableSheet sheet, String data[], int row) {

        int column;

        try {

            for (column = 0; column < data.length; column++) {
                WritableCellFormat cf = new WritableCellFormat();
                cf.setAlignment(Alignment.CENTRE);
                sheet.addCell(new Label(column, row, data[column], cf));

                if (column == 24) {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Builds a TallyReport for every row of both cursors, sales first and then purchases, each
     * read from its first row to its last. An exception while reading one cursor stops only that
     * cursor; rows already added are kept and the purchase cursor is still read.
     */
    public static List<TallyReport> createGstTallyData(Cursor cursorSales, Cursor cursorPurchase, int stateCode) {

        List<TallyReport> mList = new ArrayList<>();
        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TallyReport mTallyReport;

        try {

            if (cursorSales.moveToFirst()) {
                do {
                    mTallyReport = setSalesPurchageData(cursorSales, "Sales", fmtDateTime, stateCode);
                    mList.add(mTallyReport);
                } while (cursorSales.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (cursorPurchase.moveToFirst()) {
                do {
                    mTallyReport = setSalesPurchageData(cursorPurchase, "Purchase", fmtDateTime, stateCode);
                    mList.add(mTallyReport);
                } while (cursorPurchase.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Comparing rhs to lhs puts the newest invoice first; a 10/03 sales row goes before a
        // 02/03 purchase row. Collections.sort is stable, so rows with equal dates keep sales
        // before purchases.
        Collections.sort(mList, new Comparator<TallyReport>() {
            @Override
            public int compare(TallyReport lhs, TallyReport rhs) {
                return rhs.invDate.compareTo(lhs.invDate);
            }
        });

        return mList;
    }

    /**
     * Advances the cursor before reading, so a fresh cursor positioned before its first row yields
     * that first row on the first call. The result of moveToNext is not checked, so callers must
     * stop before the cursor passes its last row.
     */
    public static R2PurchaseReport getNextPurchaseReportData(Cursor cursor) {

        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        R2PurchaseReport mR2PurchaseReport;
        cursor.moveToNext();
        mR2PurchaseReport = setPurchaseData(cursor, fmtDateTime);

        return mR2PurchaseReport;
    }

    /**
     * Steps the cursor the same way as getNextPurchaseReportData but maps the row with
     * setSalesData.
     */
    public static R1SalesReport getNextSaleReportData(Cursor cursor) {

        R1SalesReport mR1SalesReport;
        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        cursor.moveToNext();
        mR1SalesReport = setSalesData(cursor, fmtDateTime);

        return mR1SalesReport;
    }

    /**
     * Returns the next row of a two-way merge of the sales and purchase cursors, or null once both
     * are past their last row. Each call reads the current row of both cursors but advances only
     * the one whose row it returns, so the other row is read again on the next call. When each
     * cursor is ordered newest first, the merged sequence is newest first too.
     */
    public static TallyReport getNextTallyReportData(Cursor cursorSales, Cursor cursorPurchase, int stateCode) {

        TallyReport mTallyReportSales = null, mTallyReportPurchase = null;
        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // An unmoved cursor is placed on its first row; an empty cursor counts as after its last
        // row, so it yields no report.
        if (cursorSales.isBeforeFirst()) {
            cursorSales.moveToFirst();
        }

        if (!cursorSales.isAfterLast()) {
            mTallyReportSales = setSalesPurchageData(cursorSales, "Sales", fmtDateTime, stateCode);
        }

        if (cursorPurchase.isBeforeFirst()) {
            cursorPurchase.moveToFirst();
        }

        if (!cursorPurchase.isAfterLast()) {
            mTallyReportPurchase = setSalesPurchageData(cursorPurchase, "Purchase", fmtDateTime, stateCode);
        }

        if (mTallyReportPurchase == null && mTallyReportSales == null) {
            return null;
        } else if (mTallyReportSales == null) {
            cursorPurchase.moveToNext();
            return mTallyReportPurchase;
        } else if (mTallyReportPurchase == null) {
            cursorSales.moveToNext();
            return mTallyReportSales;
        } else {
            // Sales wins only when strictly later, so on equal dates the purchase row comes first.
            // Example: sales dated 05/03 against purchase dated 03/03 returns the sales row and
            // advances only the sales cursor.
            if (mTallyReportSales.invDate.after(mTallyReportPurchase.invDate)) {
                cursorSales.moveToNext();
                return mTallyReportSales;
            } else {
                cursorPurchase.moveToNext();
                return mTallyReportPurchase;
            }
        }
    }

    /**
     * Loads one line item from the cursor's current row into the static fields by column position,
     * so the query's column order must match the reads below exactly. Purchase rows are shifted
     * one column right, have no extra column before the payment mode and end with a paid amount.
     * context is used to classify the GSTIN as in-state or not and, for new sales invoices, to
     * look up payment modes.
     */
    public static SalesAndPurchaseReport getSalesOrPurchaseReportItem(boolean isSales, boolean isNewInvoice, String stateCode,
                                                                      Cursor cursorSales, Context context) {

        mIsNewInvoice = isNewInvoice;
        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Sales rows start with the GSTIN at column 0, purchase rows at column 1
        int index = isSales ? 0 : 1;

        // Continuation rows of an invoice get an empty serial and consume no number.
        mSNo = isNewInvoice ? String.valueOf(mSerialNo++) : "";

        mCustomerGstIn = toString(cursorSales.getString(index++), "");
        mCustomerName = toString(cursorSales.getString(index++), "");
        mIsWithinState = SnapSharedUtils.isGSTINWithinState(mCustomerGstIn, context);
        mInvoiceNumber = toString(cursorSales.getString(index++));
        mIsMemo = toString(cursorSales.getInt(index++));
        // The date column holds epoch milliseconds as text, formatted as dd/MM/yyyy in the
        // device's default time zone; a null or non-numeric value throws here.
        mInvoiceDate = toString(fmtDateTime.format(new Date(Long.parseLong(cursorSales.getString(index++)))), "");

        // Sales rows hold the invoice value before the HSN, purchase rows after the product name;
        // both layouts skip one column before the taxable value.
        if (isSales) {
            mInvoiceValue = cursorSales.getDouble(index++);
            mHSN = toString(cursorSales.getString(index++), "");
            mProductName = toString(cursorSales.getString(index++), "");
            index++;
            mTaxableValue = cursorSales.getDouble(index++);

        } else {
            mHSN = toString(cursorSales.getString(index++), "");
            mProductName = toString(cursorSales.getString(index++), "");
            mInvoiceValue = cursorSales.getDouble(index++);
            index++;
            mTaxableValue = cursorSales.getDouble(index++);

        }
        // Rates are printed from the float value, so a rate of 9 becomes "9.0%".
        mSgstRate = toString(cursorSales.getFloat(index++)) + "%";
        mSgstValue = cursorSales.getDouble(index++);
        mCgstRate = toString(cursorSales.getFloat(index++)) + "%";
        mCgstValue = cursorSales.getDouble(index++);
        mIgstRate = toString(cursorSales.getFloat(index++)) + "%";
        mIgstValue = cursorSales.getDouble(index++);
        // A zero cess rate, "0.0%", is shown as "-"; the additional cess rate below follows the
        // same rule.
        mCessRate = toString(toString(cursorSales.getFloat(index++)) + "%", "-", "0.0%");
        mCessValue = cursorSales.getDouble(index++);
        mAdditionalCessRate = toString(toString(cursorSales.getFloat(index++)) + "%", "-", "0.0%");
        mAdditionalCessValue = cursorSales.getDouble(index++);
        // A state code of "00" is blanked; stateCode must not be null because equalsIgnoreCase is
        // called on it.
        mStateCode = toString(stateCode, "", "00");

        String uom = cursorSales.getString(index++);

        // Only the unit text is rewritten, G shown as KG and ML as L; the quantity read next is
        // written as stored. A null UOM throws here.
        if (uom.equalsIgnoreCase("G")) {
            uom = "KG";
        } else if (uom.equalsIgnoreCase("ML")) {
            uom = "L";
        }

        mUom = uom;
        mQty = toString(mQtyFormat.format(cursorSales.getFloat(index++)));
        mRate = toString(cursorSales.getDouble(index++));
        // Sales rows have one more column between rate and payment mode, skipped here.
        if (isSales)
            index++;
        mPaymentMode = toString(cursorSales.getString(index++), "");
        // On the first row of a sales invoice the cursor's payment mode is replaced by the modes
        // stored for that invoice, looked up by the invoice number parsed as a long; later rows of
        // the same sales invoice show no payment mode.
        if (isSales && mIsNewInvoice) {
            mPaymentMode = TelviniaDB.getInstance(context, false).invoiceHelper.getPaymentModesByInvoiceId(Long.parseLong(mInvoiceNumber));
        } else if (isSales) {
            mPaymentMode = "";
        }

        // Purchase rows read the amount paid, and any unpaid balance adds CREDIT. Example: invoice
        // value 1000 with 600 paid leaves 400 outstanding, so "CASH" becomes "CASH,CREDIT" and an
        // empty mode becomes "CREDIT"; fully paid or overpaid rows keep the mode as read.
        if (!isSales) {
            mPaidValue = cursorSales.getDouble(index++);
            if (((mInvoiceValue) - mPaidValue) > 0) {
                if (mPaymentMode.isEmpty()) {
                    mPaymentMode = "CREDIT";
                } else {
                    mPaymentMode = mPaymentMode + "," + "CREDIT";
                }
            }
        }

        // The returned instance only lets the caller chain commitToSheet; the values live in the
        // static fields.
        return INSTANCE;
    }

    /**
     * Reads a composite-scheme line with a shorter layout, holding an SGST rate and value and a
     * composition sales amount, and writes its cells at once, so commitToSheet is not used on this
     * path. It overwrites the shared static fields it reads into but leaves the serial counter and
     * mIsNewInvoice untouched. Transaction type, invoice number, date and value are written only
     * on the first row of an invoice.
     */
    public static SalesAndPurchaseReport getSalesOrPurchaseReportItemComposite(WritableSheet sheet, int row,
                                                                               boolean isSales, boolean isNewInvoice, String txnType, String stateCode,
                                                                               Cursor cursor) {
        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Sales rows start with the GSTIN at column 0, purchase rows at column 1
        int index = isSales ? 0 : 1;

        mCustomerGstIn = toString(cursor.getString(index++), "");
        mCustomerName = toString(cursor.getString(index++), "");
        mInvoiceNumber = toString(cursor.getString(index++));
        mIsMemo = toString(cursor.getInt(index++));
        mInvoiceDate = toString(fmtDateTime.format(new Date(Long.parseLong(cursor.getString(index++)))), "");
        mInvoiceValue = cursor.getDouble(index++);
        mHSN = toString(cursor.getString(index++), "");
        mProductName = toString(cursor.getString(index++), "");
        mTaxableValue = cursor.getDouble(index++);
        mSgstRate = toString(cursor.getFloat(index++)) + "%";

        // This local String hides the static mSgstValue; it is parsed back to a number when
        // written to column 11.
        String mSgstValue = toString(cursor.getFloat(index++));
        mStateCode = toString(stateCode, "", "00");

        String uom = cursor.getString(index++);
        if (uom.equalsIgnoreCase("G")) {
            uom = "KG";
        } else if (uom.equalsIgnoreCase("ML")) {
            uom = "L";
        }

        mUom = uom;
        mQty = toString(mQtyFormat.format(cursor.getFloat(index++)));
        mRate = toString(cursor.getDouble(index++));

        double compositionSales = cursor.getFloat(index++);

        if (isNewInvoice) {
            writeCell(sheet, txnType, 0, row);
        }
        writeCell(sheet, mCustomerGstIn, 1, row);
        writeCell(sheet, mCustomerName, 2, row);
        if (isNewInvoice) {
            writeCell(sheet, mInvoiceNumber, 3, row);
        }
        writeCell(sheet, mIsMemo, 4, row);
        if (isNewInvoice) {
            writeCell(sheet, mInvoiceDate, 5, row);
        }
        if (isNewInvoice) {
            writeCell(sheet, mInvoiceValue, 6, row);
        }
        writeCell(sheet, mHSN, 7, row);
        writeCell(sheet, mProductName, 8, row);
        writeCell(sheet, mTaxableValue, 9, row);
        writeCell(sheet, mSgstRate, 10, row);
        writeCell(sheet, Double.parseDouble(mSgstValue), 11, row);
        writeCell(sheet, mStateCode, 12, row);
        writeCell(sheet, mUom, 13, row);
        writeCell(sheet, mQty, 14, row);
        writeCell(sheet, Double.parseDouble(mRate), 15, row);

        double value = Double.parseDouble(toString(compositionSales));

        // The composition sales amount goes to column 16 only on a new invoice and only when above
        // zero, so zero or negative amounts leave the cell empty.
        if (isNewInvoice && value > 0)
            writeCell(sheet, value, 16, row);

        return INSTANCE;
    }

    /**
     * Restarts invoice numbering so the next new invoice gets serial 1; because the counter is
     * static, numbering otherwise continues from the previous report.
     */
    public static void initialize() {
        mSerialNo = 1;
    }

    /**
     * Maps the current purchase row by column name rather than position.
     */
    public static R2PurchaseReport setPurchaseData(Cursor cursor, SimpleDateFormat fmtDateTime) {
        R2PurchaseReport mR2PurchaseReport = new R2PurchaseReport();

        mR2PurchaseReport.gstin = cursor.getString(cursor.getColumnIndex("GSTIN"));
        mR2PurchaseReport.customerDistributorName = cursor.getString(cursor.getColumnIndex("SUPPLIER_NAME"));
        mR2PurchaseReport.state = cursor.getString(cursor.getColumnIndex("STATE_CODE"));
        // A null or empty state code becomes 0 before the lookup; a non-numeric code throws
        // NumberFormatException.
        mR2PurchaseReport.cState = SnapCommonUtils.getStateNameWithoutStateCode(Integer.parseInt(StringUtils.defaultIfEmpty(cursor.getString(cursor.getColumnIndex("STATE_CODE")), "0")));
        mR2PurchaseReport.invoiceNo = cursor.getString(cursor.getColumnIndex("INVOICE_NO"));
        mR2PurchaseReport.invDate = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("CREATED_AT"))));
        mR2PurchaseReport.invoiceDate = toString(fmtDateTime.format(mR2PurchaseReport.invDate));
        mR2PurchaseReport.amount = cursor.getDouble(cursor.getColumnIndex("NET_AMOUNT"));
        // Report fields come from differently named columns: discPercent gets the total tax
        // percent, rate the taxable value and, below, refAmount the total tax.
        mR2PurchaseReport.discPercent = cursor.getDouble(cursor.getColumnIndex("TOTAL_TAX_PERCENT"));
        mR2PurchaseReport.rate = cursor.getDouble(cursor.getColumnIndex("TAXABLE_VALUE"));
        mR2PurchaseReport.sgstAmount = cursor.getDouble(cursor.getColumnIndex("SGST_AMT"));
        mR2PurchaseReport.cgstAmount = cursor.getDouble(cursor.getColumnIndex("CGST_AMT"));
        mR2PurchaseReport.igstAmount = cursor.getDouble(cursor.getColumnIndex("IGST_AMT"));
        mR2PurchaseReport.cessAmount = cursor.getDouble(cursor.getColumnIndex("CESS_AMT"));

        mR2PurchaseReport.refAmount = cursor.getDouble(cursor.getColumnIndex("TOTAL_TAX"));

        return mR2PurchaseReport;
    }

    /**
     * Same mapping as setPurchaseData, but reads the customer name, invoice id, invoice creation
     * time, invoice value and TAX columns of a sales row.
     */
    public static R1SalesReport setSalesData(Cursor cursor, SimpleDateFormat fmtDateTime) {
        R1SalesReport mR1SalesReport = new R1SalesReport();

        mR1SalesReport.gstin = cursor.getString(cursor.getColumnIndex("GSTIN"));
        mR1SalesReport.customerDistributorName = cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME"));
        mR1SalesReport.state = cursor.getString(cursor.getColumnIndex("STATE_CODE"));
        mR1SalesReport.cState = SnapCommonUtils.getStateNameWithoutStateCode(Integer.parseInt(StringUtils.defaultIfEmpty(cursor.getString(cursor.getColumnIndex("STATE_CODE")), "0")));
        mR1SalesReport.invoiceNo = cursor.getString(cursor.getColumnIndex("INVOICE_ID"));
        mR1SalesReport.invDate = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("INVOICES_CREATED_AT"))));
        mR1SalesReport.invoiceDate = toString(fmtDateTime.format(mR1SalesReport.invDate));
        mR1SalesReport.amount = cursor.getDouble(cursor.getColumnIndex("INVOICE_VALUE"));
        mR1SalesReport.discPercent = cursor.getDouble(cursor.getColumnIndex("TAX"));
        mR1SalesReport.rate = cursor.getDouble(cursor.getColumnIndex("TAXABLE_VALUE"));
        mR1SalesReport.sgstAmount = cursor.getDouble(cursor.getColumnIndex("SGST_AMT"));
        mR1SalesReport.cgstAmount = cursor.getDouble(cursor.getColumnIndex("CGST_AMT"));
        mR1SalesReport.igstAmount = cursor.getDouble(cursor.getColumnIndex("IGST_AMT"));
        mR1SalesReport.cessAmount = cursor.getDouble(cursor.getColumnIndex("CESS_AMT"));

        mR1SalesReport.refAmount = cursor.getDouble(cursor.getColumnIndex("TOTAL_TAX"));

        return mR1SalesReport;
    }

    /**
     * Builds one Tally line from the current row; baseVCHType, compared ignoring case with
     * "sales", picks the column set, and any other value is treated as a purchase. stateCode is
     * the shop's state code and supplies both the state field and the fallback place of supply.
     */
    public static TallyReport setSalesPurchageData(Cursor cursor, String baseVCHType, SimpleDateFormat fmtDateTime, int stateCode) {

        TallyReport mTallyReport = new TallyReport();

        mTallyReport.baseVCHType = baseVCHType;
        mTallyReport.gstin = cursor.getString(cursor.getColumnIndex("GSTIN"));
        mTallyReport.modeOfPayment = cursor.getString(cursor.getColumnIndex("PAYMENT_MODE"));

        if (baseVCHType.equalsIgnoreCase("sales")) {
            mTallyReport.invoiceNo = cursor.getString(cursor.getColumnIndex("_ID"));
            mTallyReport.invDate = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("INVOICES_CREATED_AT"))));
            mTallyReport.invoiceDate = toString(fmtDateTime.format(mTallyReport.invDate));
            mTallyReport.customerDistributorName = cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME"));
            mTallyReport.amount = cursor.getDouble(cursor.getColumnIndex("INVOICE_VALUE"));
            mTallyReport.rate = cursor.getDouble(cursor.getColumnIndex("SALE_PRICE"));
            mTallyReport.placeOfSupply = SnapCommonUtils.getStateName(stateCode);
            mTallyReport.salesPurchageLedger = baseVCHType;

            // The text "null" is treated like a missing value so the credit test below sees an
            // empty mode. A credit sale keeps any stored payment mode; CREDIT is filled in only
            // when none is stored.
            if (mTallyReport.modeOfPayment == null || mTallyReport.modeOfPayment.equalsIgnoreCase("null")) {
                mTallyReport.modeOfPayment = "";
            }

            if (cursor.getInt(cursor.getColumnIndex("INVOICES_IS_CREDIT")) > 0 && mTallyReport.modeOfPayment.isEmpty()) {
                mTallyReport.modeOfPayment = "CREDIT";
            }

        } else {
            mTallyReport.invoiceNo = cursor.getString(cursor.getColumnIndex("INVOICE_NO"));
            mTallyReport.invDate = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("CREATED_AT"))));
            mTallyReport.invoiceDate = toString(fmtDateTime.format(mTallyReport.invDate));
            mTallyReport.customerDistributorName = cursor.getString(cursor.getColumnIndex("DISTRIBUTOR_NAME"));
            mTallyReport.amount = cursor.getDouble(cursor.getColumnIndex("PURCHASE_ORDERS_TOTAL_AMOUNT"));
            mTallyReport.rate = cursor.getDouble(cursor.getColumnIndex("PURCHASE_PRICE"));
            // For purchases the place of supply comes from the first two characters of the
            // supplier GSTIN, so a GSTIN starting with 29 looks up state 29; non-digit leading
            // characters throw NumberFormatException.
            if (mTallyReport.gstin != null && mTallyReport.gstin.length() >= 2) {
                mTallyReport.placeOfSupply = SnapCommonUtils.getStateName(Integer.parseInt((mTallyReport.gstin.substring(0, 2))));
            }
            // When the lookup yields an empty name, the shop's own state is used instead.
            if (mTallyReport.placeOfSupply.isEmpty()) {
                mTallyReport.placeOfSupply = SnapCommonUtils.getStateName(stateCode);
            }
            mTallyReport.salesPurchageLedger = baseVCHType;
        }

        mTallyReport.hsnCode = cursor.getString(cursor.getColumnIndex("HSN_CODE"));
        mTallyReport.units = cursor.getString(cursor.getColumnIndex("UOM"));
        // QUANTITY is read with getInt, so the report holds a whole-number quantity.
        mTallyReport.qty = cursor.getInt(cursor.getColumnIndex("QUANTITY"));
        mTallyReport.discPercent = cursor.getDouble(cursor.getColumnIndex("DISCOUNT"));
        mTallyReport.itembatchNo = cursor.getString(cursor.getColumnIndex("BATCH_ID"));

        mTallyReport.sGstPercent = cursor.getDouble(cursor.getColumnIndex("SGST_RATE"));
        mTallyReport.sgstAmount = cursor.getDouble(cursor.getColumnIndex("SGST_AMOUNT"));
        mTallyReport.cgstPercent = cursor.getDouble(cursor.getColumnIndex("CGST_RATE"));
        mTallyReport.cgstAmount = cursor.getDouble(cursor.getColumnIndex("CGST_AMOUNT"));
        mTallyReport.igstPercent = cursor.getDouble(cursor.getColumnIndex("IGST_RATE"));
        mTallyReport.igstAmount = cursor.getDouble(cursor.getColumnIndex("IGST_AMOUNT"));
        mTallyReport.cessPercent = cursor.getDouble(cursor.getColumnIndex("CESS_RATE"));
        mTallyReport.cessAmount = cursor.getDouble(cursor.getColumnIndex("CESS_AMOUNT"));
        // The VAT columns feed the UGST fields.
        mTallyReport.uGstPercent = cursor.getDouble(cursor.getColumnIndex("VAT_RATE"));
        mTallyReport.uGstAmount = cursor.getDouble(cursor.getColumnIndex("VAT_AMOUNT"));

        mTallyReport.state = SnapCommonUtils.getStateName(stateCode);

        // IS_MEMO is read only for sales rows; this method leaves isMemo unset on purchase rows.
        if (baseVCHType.equalsIgnoreCase("Sales")) {
            mTallyReport.isMemo = cursor.getString(cursor.getColumnIndex("IS_MEMO"));
        }

        return mTallyReport;
    }

    /**
     * Uses String.valueOf, so null becomes the text "null" rather than throwing; one-argument
     * calls with a String also resolve here.
     */
    private static String toString(Object value) {
        return String.valueOf(value);
    }

    /**
     * Writes a text cell; a write failure is printed and the cell is skipped so the export
     * continues.
     */
    private static void writeCell(WritableSheet sheet, String message, int column, int row) {
        try {
            sheet.addCell(new Label(column, row, message));
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats both null and the text "null", in any case, as missing and returns fallback.
     */
    private static String toString(String value, String fallback) {
        return value == null || value.equalsIgnoreCase("null") ? fallback : value;
    }

    private static String toString(String value, String replacement, String match) {
        // Replaces a value equal to match (ignoring case) with replacement; value must not be
        // null.
        return value.equalsIgnoreCase(match) ? replacement : value;
    }

    /**
     * Exposes the text cell writer to callers outside this class, with the same print-and-continue
     * handling of failures.
     */
    public static void writeToCell(WritableSheet sheet, String message, int column, int row) {
        writeCell(sheet, message, column, row);
    }

    /**
     * Writes the buffered row across columns 0 to 24 of the given sheet row. Continuation lines
     * leave serial, invoice number and invoice value blank but repeat GSTIN, name, memo flag and
     * date. Columns 10 to 15 depend on mIsWithinState: in-state rows fill SGST and CGST and dash
     * the IGST pair, while other rows do the reverse.
     */
    public void commitToSheet(WritableSheet sheet, int row) {

        writeCell(sheet, mSNo, 0, row);
        writeCell(sheet, mCustomerGstIn, 1, row);
        writeCell(sheet, mCustomerName, 2, row);
        writeCell(sheet, mIsNewInvoice ? mInvoiceNumber : "", 3, row);
        writeCell(sheet, mIsMemo, 4, row);
        writeCell(sheet, mInvoiceDate, 5, row);
        if (mIsNewInvoice) {
            writeCell(sheet, mInvoiceValue, 6, row);
        } else {
            writeCell(sheet, "", 6, row);
        }
        writeCell(sheet, mHSN, 7, row);
        writeCell(sheet, mProductName, 8, row);
        writeCell(sheet, mTaxableValue, 9, row);
        if (!mIsWithinState) {
            writeCell(sheet, "-", 10, row);
            writeCell(sheet, "-", 11, row);
            writeCell(sheet, "-", 12, row);
            writeCell(sheet, "-", 13, row);
            writeCell(sheet, mIgstRate, 14, row);
            // When an out-of-state row carries no IGST but has both SGST and CGST, their sum is
            // shown as the IGST value; 9.00 SGST plus 9.00 CGST writes 18.00.
            if (mIgstValue == 0 && mSgstValue > 0 && mCgstValue > 0) {
                writeCell(sheet, mSgstValue + mCgstValue, 15, row);
            } else {
                writeCell(sheet, mIgstValue, 15, row);
            }
        } else {
            writeCell(sheet, mSgstRate, 10, row);
            writeCell(sheet, mSgstValue, 11, row);
            writeCell(sheet, mCgstRate, 12, row);
            writeCell(sheet, mCgstValue, 13, row);
            writeCell(sheet, "-", 14, row);
            writeCell(sheet, "-", 15, row);
        }
        writeCell(sheet, mCessRate, 16, row);
        // A zero cess amount appears as "-" through the warnMsg overload, matching the "-" used
        // for a zero cess rate.
        writeCell(sheet, mCessValue, 17, row, "-");
        writeCell(sheet, mAdditionalCessRate, 18, row);
        writeCell(sheet, mAdditionalCessValue, 19, row, "-");

        writeCell(sheet, mStateCode, 20, row);
        writeCell(sheet, mUom, 21, row);
        writeCell(sheet, mQty, 22, row);
        writeCell(sheet, mRate, 23, row);
        writeCell(sheet, mPaymentMode, 24, row);
    }

    /**
     * Writes a numeric cell displayed with two decimals, so 1234.5 shows as 1234.50 while the cell
     * keeps the full value.
     */
    private static void writeCell(WritableSheet sheet, double message, int column, int row) {
        try {
            NumberFormat numberFormat = new NumberFormat("0.00");
            sheet.addCell(new jxl.write.Number(column, row, message, new WritableCellFormat(numberFormat)));
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of exactly zero is written as the text warnMsg instead of a number; any other value,
     * negatives included, gets the two-decimal numeric format.
     */
    private static void writeCell(WritableSheet sheet, double message, int column, int row, String warnMsg) {
        try {
            if (message == 0) {
                sheet.addCell(new Label(column, row, warnMsg));
            } else {
                NumberFormat numberFormat = new NumberFormat("0.00");
                sheet.addCell(new jxl.write.Number(column, row, message, new WritableCellFormat(numberFormat)));
            }
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }
}

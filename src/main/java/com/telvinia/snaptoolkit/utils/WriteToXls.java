/*
 * Turns report data into Excel (.xls) workbooks through jxl or into CSV files through super-csv,
 * each placed at the root of external storage. Most list-based writers build header cells as
 * "column,row,text", optional extra cells in the same form, and a RowWriter that turns each item
 * into values; writeReport then lays out labels, extra cells and data rows. Summary-style reports
 * (profit and loss, day-wise, combined, GSTR-3B) pass no rows and place every figure as an extra
 * cell. The GST registers and CSV exports instead walk cursors through SalesAndPurchaseReport
 * helpers and write each line as it is read. Cursor closing differs per method, as noted at each
 * one.
 */
package com.telvinia.snaptoolkit.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.AuditDataModel;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.db.ExpiryDataModel;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.HsnReportAggregation;
import com.telvinia.snaptoolkit.db.HsnReportData;
import com.telvinia.snaptoolkit.db.ProfitAndLossDataModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;

import org.supercsv.io.CsvListWriter;
import org.supercsv.io.ICsvListWriter;
import org.supercsv.prefs.CsvPreference;
import com.telvinia.snaptoolkit.domainsV2.CombinedReportData;
import com.telvinia.snaptoolkit.domainsV2.Models;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the reports to Excel (.xls) files with jxl, at the root of external storage under the
 * workbook title. Header cells come as "column,row,text"; data rows start on the row below the
 * lowest header cell and fill the header's columns in order. Each writer returns false when the
 * file could not be written.
 */
public class WriteToXls {

    private static final String TAG = "WriteToXls";

    // Row values, one cell per header column
    private interface RowWriter<T> {
        /**
         * Value i lands in the i-th data column of the header's lowest row; values past the last
         * column are dropped, and missing ones leave the cell empty. Numbers become numeric cells,
         * null an empty text cell, anything else its toString().
         */
        Object[] values(T row);
    }

    /**
     * The value column holds the batch's stock at purchase price, in rupees, as the screen shows it.
     */
    public static boolean writeExpiryStockReport(String sheetTitle, String workbookTitle, List<ExpiryDataModel> list, String[] header, Activity activity) {
        // The cast binds to the purchase price alone, which is then multiplied by the quantity in
        // paisa before conversion; a 1250 paisa price with 4 in stock gives 5000 paisa. A null
        // header-driven column count below seven drops the trailing values.
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<ExpiryDataModel>() {
            @Override
            public Object[] values(ExpiryDataModel row) {
                return new Object[]{row.getBarcode(), row.getProductName(), row.getBatchId(), row.getCategory(),
                        row.getStockQuantity(), ToolkitV2.ConverterHelper.convertPaisaToRupee((long) row.getPurchasePrice() * row.getStockQuantity()),
                        row.getExpiry()};
            }
        });
    }

    public static boolean writeDailyStockReport(String sheetTitle, String workbookTitle, List<AuditDataModel> list, String[] header, Activity activity) {
        // Seven values, no conversion: stock figures go in exactly as the model holds them.
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<AuditDataModel>() {
            @Override
            public Object[] values(AuditDataModel row) {
                return new Object[]{row.getBarcode(), row.getProductName(), row.getCategory(), row.getUOM(),
                        row.getOpeningStock(), row.getClosingStock(), row.getBatchId()};
            }
        });
    }

    /**
     * Amounts are stored in paisa and written in rupees.
     */
    public static boolean writeCustomerCreditReport(String sheetTitle, String workbookTitle, List<CustomerCreditModel> list, String[] header) {
        // Both amounts are cast to long before conversion, so any fraction of a paisa the model
        // carries is dropped first.
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<CustomerCreditModel>() {
            @Override
            public Object[] values(CustomerCreditModel row) {
                return new Object[]{row.getName(), row.getPhone(), ToolkitV2.ConverterHelper.convertPaisaToRupee((long) row.getAmountDue()),
                        row.getLastPaymentDate(), ToolkitV2.ConverterHelper.convertPaisaToRupee((long) row.getLastPaidAmount())};
            }
        });
    }

    /**
     * Amounts are stored in paisa and written in rupees.
     */
    public static boolean writePaybackReport(String sheetTitle, String workbookTitle, List<PaybackTransactionDetails> list, String[] header) {
        // A payback status of false or null both show as "Earned"; a null invoice amount stays
        // null and so becomes an empty cell rather than a zero.
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<PaybackTransactionDetails>() {
            @Override
            public Object[] values(PaybackTransactionDetails row) {
                return new Object[]{row.getCreatedAt(), row.getInvoiceNumber(), row.getEnrolledFrom(), row.getCustomerName(),
                        row.getPointsEarned(), row.getPointsRedeemed(),
                        ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getAmountEarned()),
                        ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getAmountRedeemed()),
                        Boolean.TRUE.equals(row.getPaybackStatus()) ? "Redeemed" : "Earned",
                        row.getInvoiceAmount() == null ? null : ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getInvoiceAmount())};
            }
        });
    }

    /**
     * The period goes on the first row; the figures come ready in the footer cells.
     */
    public static boolean writeProfitAndLossReport(String sheetTitle, String workbookTitle, String startDate, String endDate,
                                                   List<ProfitAndLossDataModel> list, String[] header, String[] footer) {
        // The two period cells sit on row 1, columns 1 and 2; they start with text, so writeReport
        // keeps them as labels rather than numbers.
        String[] period = new String[]{"1,1,From: " + startDate, "2,1,To: " + endDate};
        // Footer cells follow the period cells and use the same "column,row,text" form; a footer
        // text that is purely a number becomes a numeric cell.
        String[] cells = new String[period.length + footer.length];
        System.arraycopy(period, 0, cells, 0, period.length);
        System.arraycopy(footer, 0, cells, period.length, footer.length);
        // With no rows, only the header labels, the period and the footer cells reach the sheet.
        return writeReport(sheetTitle, workbookTitle, header, cells, null, null);
    }

    /**
     * One row per shift, in the column order of ShiftReport.values().
     */
    public static boolean writeShiftWiseReport(String workbookTitle, List<Models.ShiftReport> list, String date) {
        String[] titles = new String[]{"Date", "Biller", "Billers", "POS", "POS Names", "POS Ids", "Opening Balance",
                "Closing Balance", "Bills", "Total Sales", "Cash Sales", "Credit Sales", "Sodexo Sales", "Returned Items",
                "Returned Items Value", "First Login", "Last Logout", "Redeemed Points"};
        // One slot more than the titles, for the report heading at column 0, row 0.
        String[] header = new String[titles.length + 1];
        header[0] = "0,0,Shift Report: " + date;
        for (int i = 0; i < titles.length; i++) {
            // Column names go on row 2 (for example "0,2,Date" and "17,2,Redeemed Points"),
            // leaving row 1 blank; as row 2 is the lowest header row, shift rows start on row 3.
            header[i + 1] = i + ",2," + titles[i];
        }
        // The workbook title is also used as the sheet name.
        return writeReport(workbookTitle, workbookTitle, header, null, list, new RowWriter<Models.ShiftReport>() {
            @Override
            public Object[] values(Models.ShiftReport row) {
                // The array must follow the titles' order; any value beyond the eighteenth column
                // is dropped by writeReport.
                return row.values();
            }
        });
    }

    /**
     * Card and other digital payments: invoice, date, amount in rupees, card number, card type,
     * the card terminal's reference and the payment mode.
     */
    public static boolean writeDigitalPaymentReport(String sheetTitle, String workbookTitle, List<Transactions> list, String[] header) {
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<Transactions>() {
            @Override
            public Object[] values(Transactions row) {
                // When the transaction date is null the creation time is shown instead.
                return new Object[]{row.getInvoiceId(), row.getTransactionDate() != null ? row.getTransactionDate() : row.getCreatedAt(),
                        ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getAmount()), row.getTransactionReferenceNo(),
                        row.getTransactionDescription(), row.getPaymentReference(), row.getPaymentMode()};
            }
        });
    }

    /**
     * Date, expense or revenue name and amount in rupees, then the two totals below the rows.
     */
    public static boolean writeStoreExpenseReport(String sheetTitle, String workbookTitle, String expenseLabel, String revenueLabel,
                                                  String totalExpense, String totalRevenue, List<StoreExpenseRevenueDetails> list,
                                                  String[] header, final TelviniaDB telviniaDB) {
        // One formatter for the whole report, used only inside this call's row writer.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // Totals sit one blank row below the last data row: a header on row 0 and five items put
        // data on rows 1 to 5, leave row 6 empty and put the totals on rows 7 and 8. lastRow
        // throws here, outside writeReport's try, if a header cell's row part is not a number.
        int totalsRow = lastRow(header) + list.size() + 2;
        // Label and total share one cell in column 1, so the cell text is the label directly
        // followed by the total; it becomes a numeric cell only if the whole text reads as a
        // number.
        String[] totals = new String[]{"1," + totalsRow + "," + expenseLabel + totalExpense, "1," + (totalsRow + 1) + "," + revenueLabel + totalRevenue};
        return writeReport(sheetTitle, workbookTitle, header, totals, list, new RowWriter<StoreExpenseRevenueDetails>() {
            @Override
            public Object[] values(StoreExpenseRevenueDetails row) {
                // A null creation date leaves the cell empty; the type name is looked up per row
                // through the given database helper.
                return new Object[]{row.getCreatedAt() == null ? null : dateFormat.format(row.getCreatedAt()),
                        telviniaDB.expenseRevenueTypeHelper.getExpenseTypeNameFromTypeId(row.getTypeId()),
                        ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getAmount())};
            }
        });
    }

    /**
     * Product code, batch, name, category, unit, quantity and the purchase total in rupees.
     */
    public static boolean writePurchaseSummaryReport(String sheetTitle, String workbookTitle, List<Items> list, String[] header, Activity activity) {
        // Fetched once before any row and shared by every row's category lookup.
        final GlobalDB globalDB = GlobalDB.getInstance(activity, false);
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<Items>() {
            @Override
            public Object[] values(Items row) {
                return new Object[]{row.getProductCode(), row.getBatchId(), row.getName(), getCategoryName(globalDB, row.getCategoryId()),
                        row.getUom(), getQuantity(row), ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getTotalAmount())};
            }
        });
    }

    /**
     * As the purchase summary, with the sales total, the purchase total and the profit or loss.
     */
    public static boolean writeSalesSummaryReport(String sheetTitle, String workbookTitle, List<Items> list, String[] header, Activity activity) {
        final GlobalDB globalDB = GlobalDB.getInstance(activity, false);
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<Items>() {
            @Override
            public Object[] values(Items row) {
                // A null purchase price or profit leaves that cell empty instead of writing zero.
                return new Object[]{row.getProductCode(), row.getBatchId(), row.getName(), getCategoryName(globalDB, row.getCategoryId()),
                        row.getUom(), getQuantity(row), ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getTotalAmount()),
                        row.getPurchasePrice() == null ? null : ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getPurchasePrice()),
                        row.getActualProfit() == null ? null : ToolkitV2.ConverterHelper.convertPaisaToRupee(row.getActualProfit())};
            }
        });
    }

    // The category's name, or its id when the catalogue does not have it.
    private static Object getCategoryName(GlobalDB globalDB, Integer categoryId) {
        // No category id gives an empty cell.
        if (categoryId == null) {
            return null;
        }
        // With no catalogue handle the lookup is skipped and the id itself is written.
        ProductCategories category = globalDB == null ? null : globalDB.getCategory(categoryId);
        // The fallback id is an Integer, so it lands as a numeric cell while a found name lands as
        // text.
        return category != null ? category.getName() : categoryId;
    }

    // In the item's unit, as the bill shows it: kg and litres are kept in thousandths.
    private static double getQuantity(Items row) {
        try {
            // The unit text is trimmed and upper-cased with an English locale so it matches the
            // enum constant names whatever the device locale; UOM.getQuantity then converts the
            // stored quantity. A null unit or a name the enum lacks throws and falls back to the
            // stored quantity unchanged.
            return Models.UOM.getQuantity(Models.UOM.valueOf(row.getUom().trim().toUpperCase(Locale.ENGLISH)), row.getQuantity());
        } catch (Exception e) {
            return row.getQuantity();
        }
    }

    // The lowest row the header cells take.
    private static int lastRow(String[] header) {
        // Starts at 0, so an empty header gives row 0. Each cell is split into at most three
        // parts, so commas inside the text do not disturb the row part.
        int last = 0;
        for (String cell : header) {
            last = Math.max(last, Integer.parseInt(cell.split(",", 3)[1].trim()));
        }
        return last;
    }

    /**
     * One row of the stock report: prices in rupees, quantity as stored (thousandths for loose
     * goods), rates in percent, dates as text.
     */
    public static class StockReport {
        public long batch_no;
        public String product_code;
        public String name;
        public String subCat;
        public String brandName;
        public String companyName;
        public double discountValue;
        public double mrp;
        public double sp1;
        public double sp2;
        public double sp3;
        public double pp;
        /**
         * Whole pieces when uom is null or PC, otherwise thousandths; the sheet shows this raw
         * figure and only the value column divides it.
         */
        public int in_stock_qty;
        public String uom;
        public String measure;
        public String hsn;
        public float igst_rate;
        public float cgst_rate;
        public float sgst_rate;
        public float cess_rate;
        public float additional_cess_rate;
        public float vat_rate;
        public int mbq;
        public int rop;
        public String expDate;
        public String mfd;
    }

    /**
     * Title on the first row, the column names below, then one row per batch ending with its stock
     * value at purchase price.
     */
    public static boolean writeGSTStockReportToXls(String title, String fileName, List<StockReport> list, String[] header, UpdatableTask task) {
        List<Object[]> rows = new ArrayList<>();
        for (StockReport row : list) {
            // A null unit or PC (any case) counts whole pieces; any other unit divides by 1000, so
            // 2500 kg-thousandths at a purchase price of 40.0 give 2.5 × 40 = 100.0 in the value
            // column.
            double quantity = (row.uom == null || row.uom.equalsIgnoreCase("PC")) ? row.in_stock_qty : row.in_stock_qty / 1000.0;
            // Company name is written before brand name, and the quantity column keeps the raw
            // stored figure; the row has 27 values matched to header names in order.
            rows.add(new Object[]{row.batch_no, row.product_code, row.name, row.subCat, row.companyName, row.brandName,
                    row.discountValue, row.mrp, row.sp1, row.sp2, row.sp3, row.pp, row.in_stock_qty, row.uom, row.measure,
                    row.hsn, row.igst_rate, row.cgst_rate, row.sgst_rate, row.cess_rate, row.additional_cess_rate, row.vat_rate,
                    row.mbq, row.rop, row.expDate, row.mfd, row.pp * quantity});
            // Progress is reported as the count of rows built so far, not a percentage.
            task.doProgress(rows.size());
        }
        return writeTable(title, fileName, header, rows);
    }

    /**
     * The auto-order partner's stock as its cursor gives it, one column per header name.
     */
    public static boolean writeGSTSBBtockReportToXls(String title, String fileName, Cursor cursor, String[] header) {
        // A null cursor returns false before any file is created.
        if (cursor == null) {
            return false;
        }
        List<Object[]> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // The row is only as wide as the smaller of the header and the cursor, so extra
                // cursor columns are ignored and extra header names get no values.
                Object[] row = new Object[Math.min(header.length, cursor.getColumnCount())];
                for (int i = 0; i < row.length; i++) {
                    // Text columns stay text and null columns become empty cells; every other
                    // column type is read with getDouble, so integer columns come out as numeric
                    // cells.
                    row[i] = cursor.getType(i) == Cursor.FIELD_TYPE_STRING ? cursor.getString(i)
                            : cursor.getType(i) == Cursor.FIELD_TYPE_NULL ? null : (Object) cursor.getDouble(i);
                }
                rows.add(row);
            }
        } finally {
            // The cursor is closed here whether reading succeeds or throws; a read failure is not
            // caught and leaves this method as an exception.
            cursor.close();
        }
        return writeTable(title, fileName, header, rows);
    }

    /**
     * GSTR-1 as CSV: the title, store, phone, GSTIN, period and kind on the first rows, the group
     * and column headers, then one row per invoice line.
     */
    public static boolean writeR1SalesReportToCsv(String fileName, Cursor cursor, String[] header, String[] subHeader, String title,
                                                  String storeName, String phone, String gstin, String period, String type, UpdatableTask task) {
        // A null cursor returns false without creating the file.
        if (cursor == null) {
            return false;
        }
        // The try-with-resources closes the writer, which flushes the rows to the file, on success
        // and on failure alike.
        try (ICsvListWriter writer = openCsv(fileName, title, storeName, phone, gstin, period, type, header, subHeader)) {
            int count = cursor.getCount();
            // The loop stops once the cursor stands on its last row, so each getNextSaleReportData
            // call has to move the cursor forward. A fresh empty cursor sits at -1, and -1 < -1 is
            // false, so only the heading rows are written and true is returned.
            while (cursor.getPosition() < count - 1) {
                R1SalesReport row = SalesAndPurchaseReport.getNextSaleReportData(cursor);
                // Values are picked by name from the row's map in the order of row.headers; a name
                // the map lacks gives null, which super-csv writes as an empty field.
                writer.write(getCsvValues(row.getCsvRowMap(subHeader), row.headers));
                // Percentage of lines done: with 200 lines and the cursor on position 49, (49 + 1)
                // × 100 / 200 = 25.
                task.doProgress((cursor.getPosition() + 1) * 100 / count);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not write " + fileName, e);
            return false;
        } finally {
            // The cursor is closed on every path after the null check.
            cursor.close();
        }
    }

    /**
     * GSTR-2 as CSV, laid out as writeR1SalesReportToCsv.
     */
    public static boolean writeR2PurchaseReportToCsv(String fileName, Cursor cursor, String[] header, String[] subHeader, String title,
                                                     String storeName, String phone, String gstin, String period, String type, UpdatableTask task) {
        if (cursor == null) {
            return false;
        }
        try (ICsvListWriter writer = openCsv(fileName, title, storeName, phone, gstin, period, type, header, subHeader)) {
            int count = cursor.getCount();
            // Same stopping rule as the sales export: getNextPurchaseReportData has to advance the
            // cursor or the loop never ends.
            while (cursor.getPosition() < count - 1) {
                R2PurchaseReport row = SalesAndPurchaseReport.getNextPurchaseReportData(cursor);
                writer.write(getCsvValues(row.getCsvRowMap(subHeader), row.headers));
                task.doProgress((cursor.getPosition() + 1) * 100 / count);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not write " + fileName, e);
            return false;
        } finally {
            // The cursor is closed on every path after the null check.
            cursor.close();
        }
    }

    private static ICsvListWriter openCsv(String fileName, String title, String storeName, String phone, String gstin, String period,
                                          String type, String[] header, String[] subHeader) throws java.io.IOException {
        // FileWriter replaces any existing file of this name.
        ICsvListWriter writer = new CsvListWriter(new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName + ".csv")),
                CsvPreference.STANDARD_PREFERENCE);
        // Eight heading rows in all: the title alone, five label and value pairs, then the group
        // header row and the column header row.
        writer.write(title);
        writer.write("Store", storeName);
        writer.write("Phone", phone);
        writer.write("GSTIN", gstin);
        writer.write("Period", period);
        writer.write("Type", type);
        writer.write(header);
        writer.write(subHeader);
        return writer;
    }

    /**
     * Values follow the given column order; names missing from the record come back as null.
     */
    private static List<Object> getCsvValues(java.util.Map<String, Object> record, String[] columns) {
        List<Object> values = new ArrayList<>();
        for (String column : columns) {
            values.add(record.get(column));
        }
        return values;
    }

    // A title row, the column names, then the rows.
    private static boolean writeTable(String sheetTitle, String fileName, String[] header, List<Object[]> rows) {
        // One extra slot for the title; column names take columns 0 onward on row 1, so data rows
        // start on row 2.
        String[] cells = new String[header.length + 1];
        cells[0] = "0,0," + sheetTitle;
        for (int i = 0; i < header.length; i++) {
            cells[i + 1] = i + ",1," + header[i];
        }
        // Rows pass through unchanged; values beyond the header's width are dropped by
        // writeReport.
        return writeReport(sheetTitle, fileName, cells, null, rows, new RowWriter<Object[]>() {
            @Override
            public Object[] values(Object[] row) {
                return row;
            }
        });
    }

    /**
     * GST sales or purchase register. Title on row 0; the summary labels (subHeader) with the
     * first summary's figures under them, and likewise subHeader2 with the second summary's; then
     * the column headers and one row per invoice line, numbered per invoice. The cursors are the
     * caller's to close unless closeCursors.
     */
    public static boolean writeGSTSalesOrPurchaseReportToXls(String title, String fileName, Cursor cursor, Cursor summaryCursor1, Cursor summaryCursor2,
                                                             String[] header, String[] subHeader, String[] subHeader2, boolean closeCursors,
                                                             Activity activity, boolean isSales, UpdatableTask task) {
        // Same register as the composite variant except for the isComposite flag passed to
        // writeGSTRegister.
        return writeGSTRegister(title, fileName, cursor, summaryCursor1, summaryCursor2, header, subHeader, subHeader2, closeCursors, activity, isSales, false, task);
    }

    /**
     * The register for a composition dealer, laid out as writeGSTSalesOrPurchaseReportToXls.
     */
    public static boolean writeGSTSalesOrPurchaseReportToXlsComposite(String title, String fileName, Cursor cursor, Cursor summaryCursor1, Cursor summaryCursor2,
                                                                      String[] header, String[] subHeader, String[] subHeader2, boolean closeCursors,
                                                                      Activity activity, boolean isSales, UpdatableTask task) {
        return writeGSTRegister(title, fileName, cursor, summaryCursor1, summaryCursor2, header, subHeader, subHeader2, closeCursors, activity, isSales, true, task);
    }

    private static boolean writeGSTRegister(String title, String fileName, Cursor cursor, Cursor summaryCursor1, Cursor summaryCursor2,
                                            String[] header, String[] subHeader, String[] subHeader2, boolean closeCursors,
                                            Activity activity, boolean isSales, boolean isComposite, UpdatableTask task) {
        // A null line cursor returns false before any file is created.
        if (cursor == null) {
            return false;
        }
        WorkbookSettings settings = new WorkbookSettings();
        // Makes jxl hold the workbook in a temporary file instead of memory while it is built,
        // which matters for long registers.
        settings.setUseTemporaryFileDuringWrite(true);
        WritableWorkbook workbook = null;
        try {
            // An existing workbook of this name is replaced.
            workbook = Workbook.createWorkbook(new File(Environment.getExternalStorageDirectory(), fileName + ".xls"), settings);
            WritableSheet sheet = workbook.createSheet(title, 0);
            sheet.addCell(new Label(0, 0, title));
            // Row 0 holds the title; each summary with labels then takes two rows, and the column
            // headers come after one blank row.
            int row = 1;
            row = writeSummary(sheet, row, subHeader, summaryCursor1);
            row = writeSummary(sheet, row, subHeader2, summaryCursor2);
            // With both summaries present they use rows 1 to 4, row 5 stays blank, headers go on
            // row 6 and the first line on row 7; with neither, row 1 stays blank, headers go on
            // row 2 and lines start on row 3.
            SalesAndPurchaseReport.createContentHeader(sheet, header, ++row);
            // Called before the first line, so state SalesAndPurchaseReport keeps between lines
            // starts fresh for this register.
            SalesAndPurchaseReport.initialize();
            // GSTIN and invoice number sit in columns 0 and 2 of a sales row, 1 and 3 of a purchase row
            int gstinColumn = isSales ? 0 : 1;
            String lastInvoice = null;
            // Rewinds to before the first row so every line is written even if the caller already
            // moved the cursor.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                row++;
                // The invoice number sits two columns to the right of the GSTIN column.
                String invoice = cursor.getString(gstinColumn + 2);
                // A line starts a new invoice when its number differs from the previous line's, or
                // is null; lines of one invoice must therefore be adjacent, or the same invoice
                // starts again.
                boolean isNewInvoice = invoice == null || !invoice.equals(lastInvoice);
                lastInvoice = invoice;
                String gstin = cursor.getString(gstinColumn);
                // The state code is the GSTIN's first two characters (a GSTIN beginning 29 gives
                // "29"); a missing or shorter GSTIN gives "00".
                String stateCode = (gstin != null && gstin.length() >= 2) ? gstin.substring(0, 2) : "00";
                if (isComposite) {
                    // The composite helper writes its cells straight onto the sheet at this row,
                    // while the regular helper builds an item that is then committed to the row.
                    SalesAndPurchaseReport.getSalesOrPurchaseReportItemComposite(sheet, row, isSales, isNewInvoice, isSales ? "Sales" : "Purchase", stateCode, cursor);
                } else {
                    SalesAndPurchaseReport.getSalesOrPurchaseReportItem(isSales, isNewInvoice, stateCode, cursor, activity).commitToSheet(sheet, row);
                }
                // Progress is the number of lines written so far, not a percentage.
                task.doProgress(cursor.getPosition() + 1);
            }
            // The workbook is written out, then closed.
            workbook.write();
            workbook.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not write " + fileName, e);
            // On failure the workbook is closed quietly and false is returned.
            closeQuietly(workbook);
            return false;
        } finally {
            // The cursors are closed only when the caller asked for it, after success or failure
            // alike.
            if (closeCursors) {
                cursor.close();
                if (summaryCursor1 != null) {
                    summaryCursor1.close();
                }
                if (summaryCursor2 != null) {
                    summaryCursor2.close();
                }
            }
        }
    }

    // The labels on one row and, on the next, the summary's first row of figures under the labelled
    // columns, in the cursor's column order. Returns the row after them.
    private static int writeSummary(WritableSheet sheet, int row, String[] labels, Cursor summary) throws Exception {
        // Without labels nothing is written and the row number comes back unchanged.
        if (labels == null) {
            return row;
        }
        SalesAndPurchaseReport.createContentHeader(sheet, labels, row);
        // A null or empty summary still leaves its labels and reserves the figures row, as the
        // result is row + 2 either way.
        if (summary != null && summary.moveToFirst()) {
            int column = 0;
            for (int i = 0; i < labels.length && column < summary.getColumnCount(); i++) {
                // Blank or null labels skip a sheet column without using up a cursor column:
                // labels "Total", "", "Tax" with sums 1000 and 180 put 1000 under column 0 and 180
                // under column 2.
                if (labels[i] != null && !labels[i].trim().isEmpty()) {
                    sheet.addCell(new jxl.write.Number(i, row + 1, summary.getDouble(column++)));
                }
            }
        }
        return row + 2;
    }

    /**
     * The day-wise summary: the store's name, address and GSTIN and the report name on the first
     * rows, the period and bill kind below, then sales (columns A and B) beside purchases (D and E):
     * each label with its figure, the GST figures starting at the "GST Taxable Summary" row.
     */
    public static boolean writeDayWiseSalesAndPurchaseReportToXls(TelviniaDB telviniaDB, Date startDate, Date endDate, String reportTitle,
                                                                  String reportType, String[] salesLabels, String[] storeLabels, String[] purchaseLabels,
                                                                  List<String> salesValues, List<String> purchaseValues,
                                                                  List<String> salesGstValues, List<String> purchaseGstValues, boolean isInvoice) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < storeLabels.length; i++) {
            // Store lines fill column 0 from row 0 down, a null line becoming empty text; these
            // are extra cells, so a line that is purely a number lands as a numeric cell.
            cells.add("0," + i + "," + (storeLabels[i] == null ? "" : storeLabels[i]));
        }
        // Four store lines put the period on row 4, the bill kind on row 5, leave row 6 blank and
        // start the sales and purchase figures on row 7.
        int row = storeLabels.length;
        cells.add("0," + row + ",From " + dateFormat.format(startDate) + " To " + dateFormat.format(endDate));
        cells.add("0," + (row + 1) + "," + reportType);
        row += 3;
        // Sales labels go in column 0 with figures in column 1; purchases use columns 3 and 4,
        // leaving column 2 empty between them.
        addSummaryCells(cells, row, 0, salesLabels, salesValues, salesGstValues);
        addSummaryCells(cells, row, 3, purchaseLabels, purchaseValues, purchaseGstValues);
        // The file is named from the report title, the report type and the start date; with an
        // empty header and no rows, every cell comes from the extra cells.
        return writeReport(reportTitle, reportTitle + "-" + reportType + "-" + dateFormat.format(startDate), new String[0], cells.toArray(new String[0]), null, null);
    }

    // Labels down one column from the given row; summary figures beside them from the second label
    // on, GST figures from the "GST Taxable Summary" label on.
    private static void addSummaryCells(List<String> cells, int row, int column, String[] labels, List<String> values, List<String> gstValues) {
        // Defaults to past the end, so with no GST label no GST figures are written; if several
        // labels start with the text, the last one wins. Every label must be non-null.
        int gstStart = labels.length;
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].startsWith("GST Taxable Summary")) {
                gstStart = i;
            }
        }
        for (int i = 0; i < labels.length; i++) {
            cells.add(column + "," + (row + i) + "," + labels[i]);
            String value = null;
            // From the GST label on, GST figures are counted from that label itself, which takes
            // the first GST figure.
            if (i >= gstStart) {
                value = i - gstStart < gstValues.size() ? gstValues.get(i - gstStart) : null;
            } else if (i > 0) {
                value = i - 1 < values.size() ? values.get(i - 1) : null;
            }
            // A missing or empty figure leaves the cell beside its label blank.
            if (value != null && !value.isEmpty()) {
                cells.add((column + 1) + "," + (row + i) + "," + value);
            }
        }
    }

    /**
     * Four blocks (sales invoices, sales memos, purchase invoices, purchase memos), each with one
     * row per GST rate: taxable value, SGST, CGST, IGST, cess and additional cess, in rupees.
     */
    public static boolean writeCombinedSalesAndPurchaseReportToXls(CombinedReportData data, Date startDate, Date endDate, String reportName,
                                                                  String reportTitle, TelviniaDB telviniaDB) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String[] blocks = {"Sales Invoices", "Sales Memos", "Purchase Invoices", "Purchase Memos"};
        String[] rates = {"0%", "3%", "5%", "12%", "18%", "28%"};
        List<List<List<Float>>> values = new ArrayList<>();
        // Each block holds six per-rate lists in the rates order; each list's floats fill the
        // columns after "GST Rate" in order.
        values.add(java.util.Arrays.asList(data.salesInvoice0, data.salesInvoice3, data.salesInvoice5, data.salesInvoice12, data.salesInvoice18, data.salesInvoice28));
        values.add(java.util.Arrays.asList(data.salesMemo0, data.salesMemo3, data.salesMemo5, data.salesMemo12, data.salesMemo18, data.salesMemo28));
        values.add(java.util.Arrays.asList(data.purchaseInvoice0, data.purchaseInvoice3, data.purchaseInvoice5, data.purchaseInvoice12, data.purchaseInvoice18, data.purchaseInvoice28));
        values.add(java.util.Arrays.asList(data.purchaseMemo0, data.purchaseMemo3, data.purchaseMemo5, data.purchaseMemo12, data.purchaseMemo18, data.purchaseMemo28));
        String[] columns = {"GST Rate", "Taxable Value", "SGST", "CGST", "IGST", "Cess", "Additional Cess"};

        List<String> cells = new ArrayList<>();
        cells.add("0,0," + reportTitle);
        cells.add("0,1,From " + dateFormat.format(startDate) + " To " + dateFormat.format(endDate));
        // Each block takes nine rows: its name, the column names, six rates and a blank row. The
        // first block spans rows 3 to 11, so the second begins on row 12.
        int row = 3;
        for (int block = 0; block < blocks.length; block++) {
            cells.add("0," + row++ + "," + blocks[block]);
            for (int column = 0; column < columns.length; column++) {
                cells.add(column + "," + row + "," + columns[column]);
            }
            row++;
            for (int rate = 0; rate < rates.length; rate++) {
                cells.add("0," + row + "," + rates[rate]);
                List<Float> rateValues = values.get(block).get(rate);
                // A null list for a rate leaves only the rate label; a null value inside a list is
                // written as 0.00.
                for (int i = 0; rateValues != null && i < rateValues.size(); i++) {
                    // US formatting keeps a dot as decimal separator with no grouping, so
                    // writeReport recognises the text as a number and writes a numeric cell.
                    cells.add((i + 1) + "," + row + "," + String.format(Locale.US, "%.2f", rateValues.get(i) == null ? 0f : rateValues.get(i)));
                }
                row++;
            }
            row++;
        }
        return writeReport(reportTitle, reportName, new String[0], cells.toArray(new String[0]), null, null);
    }

    /**
     * GSTR-3B: outward supplies (taxable value, IGST, CGST, SGST, cess, additional cess) for
     * invoices and memos, taxable (IGST rate set) and nil rated, then the input tax on purchases. Each cursor
     * holds one row of sums; the cursors are closed here.
     */
    public static boolean write3BReportToXls(String reportName, String reportTitle, Cursor salesA, Cursor salesB, Cursor salesC, Cursor salesD,
                                             Activity activity, Cursor purchaseA, Cursor purchaseB) {
        List<String> cells = new ArrayList<>();
        cells.add("0,0," + reportTitle);
        // Column names go on row 3 and the four sales rows on rows 4 to 7, leaving row 8 blank
        // before the ITC section on row 9.
        cells.add("0,2,3.1 Details of Outward Supplies");
        String[] columns = {"Nature of Supplies", "Total Taxable Value", "Integrated Tax", "Central Tax", "State/UT Tax", "Cess", "Additional Cess"};
        for (int i = 0; i < columns.length; i++) {
            cells.add(i + ",3," + columns[i]);
        }
        addSumRow(cells, 4, "Invoices, taxable", salesA, 0);
        addSumRow(cells, 5, "Invoices, nil rated", salesB, 0);
        addSumRow(cells, 6, "Memos, taxable", salesC, 0);
        addSumRow(cells, 7, "Memos, nil rated", salesD, 0);
        cells.add("0,9,4. Eligible ITC");
        for (int i = 0; i < columns.length; i++) {
            // The first column of the ITC headers reads "Details" instead of "Nature of Supplies".
            cells.add(i + ",10," + (i == 0 ? "Details" : columns[i]));
        }
        // purchase sums carry no taxable value, so they start in the IGST column
        addSumRow(cells, 11, "Purchase invoices", purchaseA, 1);
        addSumRow(cells, 12, "Purchase memos", purchaseB, 1);
        return writeReport(reportTitle, reportName, new String[0], cells.toArray(new String[0]), null, null);
    }

    // The label, then the cursor's first row of sums from the given sheet column on. A sales row
    // comes as taxable value, IGST, CGST, SGST, cess, additional cess.
    private static void addSumRow(List<String> cells, int row, String label, Cursor cursor, int firstColumn) {
        // The label is written even when the cursor is null or empty.
        cells.add("0," + row + "," + label);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                // Figures stop at sheet column 6: a sales cursor (first column 0) fills columns 1
                // to 6 from its first six columns, a purchase cursor (first column 1) fills
                // columns 2 to 6 from its first five; further cursor columns are ignored.
                for (int i = 0; i < cursor.getColumnCount() && firstColumn + i < 6; i++) {
                    cells.add((firstColumn + i + 1) + "," + row + "," + String.format(Locale.US, "%.2f", cursor.getDouble(i)));
                }
            }
        } finally {
            // Each cursor is closed here after its one row is read, so callers must not use it
            // afterwards.
            cursor.close();
        }
    }

    /**
     * Sales and purchase lines, newest first, as a Tally import CSV: the group header row, the
     * column row, then one row per line with the columns Tally reads filled from the line.
     */
    public static boolean writeGSTTallyReportToCsv(String fileName, Cursor salesCursor, Cursor purchaseCursor, String[] header, String[] subHeader,
                                                   int stateCode, UpdatableTask task) {
        if (salesCursor == null || purchaseCursor == null) {
            return false;
        }
        // At least 1, so an empty export cannot divide by zero in the progress figure.
        int total = Math.max(1, salesCursor.getCount() + purchaseCursor.getCount());
        try (ICsvListWriter writer = new CsvListWriter(new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName + ".csv")),
                CsvPreference.STANDARD_PREFERENCE)) {
            writer.write(header);
            writer.write(subHeader);
            int count = 0;
            TallyReport line;
            while ((line = SalesAndPurchaseReport.getNextTallyReportData(salesCursor, purchaseCursor, stateCode)) != null) {
                // The row is as wide as the column row; put skips any position past that width, so
                // a shorter column row drops those fields.
                Object[] row = new Object[subHeader.length];
                // Serial numbers count from 1 across sales and purchase lines together.
                put(row, 0, ++count);
                // The voucher type fills two columns, and the invoice number and date, party name,
                // GSTIN and quantity are each written to two positions, as the column layout
                // expects.
                put(row, 1, line.baseVCHType);
                put(row, 2, line.baseVCHType);
                put(row, 3, line.invoiceNo);
                put(row, 4, line.invoiceDate);
                put(row, 5, line.invoiceNo);
                put(row, 6, line.invoiceDate);
                put(row, 7, line.customerDistributorName);
                put(row, 9, line.gstin);
                put(row, 10, line.state);
                put(row, 11, line.placeOfSupply);
                put(row, 12, line.customerDistributorName);
                put(row, 24, line.cState);
                put(row, 25, line.gstin);
                put(row, 30, line.modeOfPayment);
                put(row, 40, line.hsnCode);
                put(row, 41, line.units);
                put(row, 42, line.qty);
                put(row, 43, line.qty);
                put(row, 44, line.rate);
                put(row, 45, line.discPercent);
                put(row, 46, line.amount);
                put(row, 50, line.itembatchNo);
                put(row, 53, line.salesPurchageLedger);
                put(row, 66, line.igstPercent);
                put(row, 67, line.igstAmount);
                put(row, 68, line.cgstPercent);
                put(row, 69, line.cgstAmount);
                put(row, 70, line.sGstPercent);
                put(row, 71, line.sgstAmount);
                put(row, 72, line.uGstPercent);
                put(row, 73, line.uGstAmount);
                put(row, 74, line.cessPercent);
                put(row, 75, line.cessAmount);
                put(row, 93, line.refAmount);
                put(row, 98, line.isMemo);
                writer.write(row);
                // Percentage over both cursors' combined row count.
                task.doProgress(count * 100 / total);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not write " + fileName, e);
            return false;
        } finally {
            // Both cursors are closed on success and on failure.
            salesCursor.close();
            purchaseCursor.close();
        }
    }

    private static void put(Object[] row, int column, Object value) {
        // Positions beyond the row's width are silently ignored.
        if (column < row.length) {
            row[column] = value;
        }
    }

    /**
     * HSN-wise summary: the title, the totals under their labels (headers), then the column row
     * (subHeaders) and one row per HSN code and rate.
     */
    public static boolean writeHSNReportToXls(String title, List<HsnReportData> list, HsnReportAggregation aggregation, String[] header,
                                              String[] subHeader, String fileName, Activity activity) {
        // Both label sets go in as header cells; data columns come from whichever set sits on the
        // lowest row.
        String[] cells = new String[header.length + subHeader.length];
        System.arraycopy(header, 0, cells, 0, header.length);
        System.arraycopy(subHeader, 0, cells, header.length, subHeader.length);
        // The totals row is the row directly below the lowest row among header labels alone, not
        // the column row.
        int totalsRow = lastRow(header) + 1;
        // The title sits at column 0, row 0; totals go in columns 5 and 7 to 11, formatted with
        // two decimals so they land as numeric cells.
        String[] totals = new String[]{"0,0," + title,
                "5," + totalsRow + "," + String.format(Locale.US, "%.2f", aggregation.getTotal_value()),
                "7," + totalsRow + "," + String.format(Locale.US, "%.2f", aggregation.getTotal_taxable_value()),
                "8," + totalsRow + "," + String.format(Locale.US, "%.2f", aggregation.getTotal_integrated_tax()),
                "9," + totalsRow + "," + String.format(Locale.US, "%.2f", aggregation.getTotal_central_tax()),
                "10," + totalsRow + "," + String.format(Locale.US, "%.2f", aggregation.getTotal_state_tax()),
                "11," + totalsRow + "," + String.format(Locale.US, "%.2f", aggregation.getTotal_cess_tax())};
        return writeReport(title, fileName, cells, totals, list, new RowWriter<HsnReportData>() {
            @Override
            public Object[] values(HsnReportData row) {
                // Eleven values matched in order to the data columns of the lowest header row.
                return new Object[]{row.getHsnCode(), row.getProductName(), row.getUom(), row.getTotalQuantity(), row.getTotalValue(),
                        row.getRate(), row.getTotalTaxableValue(), row.getTotalIntegratedTax(), row.getCentralTax(), row.getStateTax(), row.getCess()};
            }
        });
    }

    private static <T> boolean writeReport(String sheetTitle, String workbookTitle, String[] header, String[] extraCells,
                                           List<T> rows, RowWriter<T> rowWriter) {
        WorkbookSettings settings = new WorkbookSettings();
        settings.setUseTemporaryFileDuringWrite(true);
        WritableWorkbook workbook = null;
        try {
            // The file is the workbook title plus ".xls" at the external storage root, replacing
            // any earlier file of that name.
            workbook = Workbook.createWorkbook(new File(Environment.getExternalStorageDirectory(), workbookTitle + ".xls"), settings);
            WritableSheet sheet = workbook.createSheet(sheetTitle, 0);
            // Header rows are read from the cells themselves, so header cells may come in any row
            // order.
            int lastHeaderRow = 0;
            // data columns are the columns of the header cells on the lowest header row
            ArrayList<Integer> columns = new ArrayList<>();
            for (String cell : header) {
                // The split stops at three parts so the text may hold commas: "3,2,Net, after tax"
                // gives column 3, row 2 and the text "Net, after tax".
                String[] parts = cell.split(",", 3);
                int column = Integer.parseInt(parts[0].trim());
                int row = Integer.parseInt(parts[1].trim());
                sheet.addCell(new Label(column, row, parts[2].trim()));
                // A deeper row resets the data columns; they keep the order the cells appear in,
                // not column order, so cells "1,2,Qty" then "0,2,Name" send value 0 to column 1.
                if (row > lastHeaderRow) {
                    lastHeaderRow = row;
                    columns.clear();
                }
                if (row == lastHeaderRow) {
                    columns.add(column);
                }
            }
            if (extraCells != null) {
                for (String cell : extraCells) {
                    String[] parts = cell.split(",", 3);
                    int column = Integer.parseInt(parts[0].trim());
                    int row = Integer.parseInt(parts[1].trim());
                    String text = parts[2].trim();
                    // figures go in as numbers, everything else as text
                    if (text.matches("-?\\d+(\\.\\d+)?")) {
                        sheet.addCell(new jxl.write.Number(column, row, Double.parseDouble(text)));
                    } else {
                        sheet.addCell(new Label(column, row, text));
                    }
                }
            }
            if (rows != null) {
                // Data starts just below the lowest header row; with an empty header there are no
                // data columns, so rows would add no cells.
                int row = lastHeaderRow + 1;
                for (T item : rows) {
                    Object[] values = rowWriter.values(item);
                    for (int i = 0; i < values.length && i < columns.size(); i++) {
                        Object value = values[i];
                        // Any Number subtype, Integer and Long included, becomes a numeric cell;
                        // booleans and other objects go in as their text.
                        if (value instanceof Number) {
                            sheet.addCell(new jxl.write.Number(columns.get(i), row, ((Number) value).doubleValue()));
                        } else {
                            sheet.addCell(new Label(columns.get(i), row, value == null ? "" : value.toString()));
                        }
                    }
                    row++;
                }
            }
            // Cells are only put into the file when write runs; close then finishes the workbook.
            workbook.write();
            workbook.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not write " + workbookTitle, e);
            // The workbook is released and false returned; the failure is logged with its cause.
            closeQuietly(workbook);
            return false;
        }
    }

    private static void closeQuietly(WritableWorkbook workbook) {
        // Null when createWorkbook itself failed, so there is nothing to close.
        if (workbook == null) {
            return;
        }
        try {
            workbook.close();
        } catch (Exception e) {
            // A failed close is only logged, so the caller's false result stands.
            Log.w(TAG, "Could not close workbook", e);
        }
    }
}

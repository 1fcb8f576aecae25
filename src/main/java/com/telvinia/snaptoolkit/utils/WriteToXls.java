package com.telvinia.snaptoolkit.utils;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.AuditDataModel;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.db.ExpiryDataModel;
import com.telvinia.snaptoolkit.db.ProfitAndLossDataModel;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.domainsV2.Models;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        Object[] values(T row);
    }

    public static boolean writeExpiryStockReport(String sheetTitle, String workbookTitle, List<ExpiryDataModel> list, String[] header, Activity activity) {
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<ExpiryDataModel>() {
            @Override
            public Object[] values(ExpiryDataModel row) {
                return new Object[]{row.getBarcode(), row.getProductName(), row.getBatchId(), row.getCategory(),
                        row.getStockQuantity(), row.getPurchasePrice(), row.getExpiry()};
            }
        });
    }

    public static boolean writeDailyStockReport(String sheetTitle, String workbookTitle, List<AuditDataModel> list, String[] header, Activity activity) {
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<AuditDataModel>() {
            @Override
            public Object[] values(AuditDataModel row) {
                return new Object[]{row.getBarcode(), row.getProductName(), row.getCategory(), row.getUOM(),
                        row.getOpeningStock(), row.getClosingStock(), row.getBatchId()};
            }
        });
    }

    public static boolean writeCustomerCreditReport(String sheetTitle, String workbookTitle, List<CustomerCreditModel> list, String[] header) {
        return writeReport(sheetTitle, workbookTitle, header, null, list, new RowWriter<CustomerCreditModel>() {
            @Override
            public Object[] values(CustomerCreditModel row) {
                return new Object[]{row.getName(), row.getPhone(), row.getAmountDue(), row.getLastPaymentDate(), row.getLastPaidAmount()};
            }
        });
    }

    /**
     * Amounts are stored in paisa and written in rupees.
     */
    public static boolean writePaybackReport(String sheetTitle, String workbookTitle, List<PaybackTransactionDetails> list, String[] header) {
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
        String[] period = new String[]{"1,1,From: " + startDate, "2,1,To: " + endDate};
        String[] cells = new String[period.length + footer.length];
        System.arraycopy(period, 0, cells, 0, period.length);
        System.arraycopy(footer, 0, cells, period.length, footer.length);
        return writeReport(sheetTitle, workbookTitle, header, cells, null, null);
    }

    /**
     * One row per shift, in the column order of ShiftReport.values().
     */
    public static boolean writeShiftWiseReport(String workbookTitle, List<Models.ShiftReport> list, String date) {
        String[] titles = new String[]{"Date", "Biller", "Billers", "POS", "POS Names", "POS Ids", "Opening Balance",
                "Closing Balance", "Bills", "Total Sales", "Cash Sales", "Credit Sales", "Sodexo Sales", "Returned Items",
                "Returned Items Value", "First Login", "Last Logout", "Redeemed Points"};
        String[] header = new String[titles.length + 1];
        header[0] = "0,0,Shift Report: " + date;
        for (int i = 0; i < titles.length; i++) {
            header[i + 1] = i + ",2," + titles[i];
        }
        return writeReport(workbookTitle, workbookTitle, header, null, list, new RowWriter<Models.ShiftReport>() {
            @Override
            public Object[] values(Models.ShiftReport row) {
                return row.values();
            }
        });
    }

    private static <T> boolean writeReport(String sheetTitle, String workbookTitle, String[] header, String[] extraCells,
                                           List<T> rows, RowWriter<T> rowWriter) {
        WorkbookSettings settings = new WorkbookSettings();
        settings.setUseTemporaryFileDuringWrite(true);
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(new File(Environment.getExternalStorageDirectory(), workbookTitle + ".xls"), settings);
            WritableSheet sheet = workbook.createSheet(sheetTitle, 0);
            int lastHeaderRow = 0;
            // data columns are the columns of the header cells on the lowest header row
            ArrayList<Integer> columns = new ArrayList<>();
            for (String cell : header) {
                String[] parts = cell.split(",", 3);
                int column = Integer.parseInt(parts[0].trim());
                int row = Integer.parseInt(parts[1].trim());
                sheet.addCell(new Label(column, row, parts[2].trim()));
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
                    sheet.addCell(new Label(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), parts[2].trim()));
                }
            }
            if (rows != null) {
                int row = lastHeaderRow + 1;
                for (T item : rows) {
                    Object[] values = rowWriter.values(item);
                    for (int i = 0; i < values.length && i < columns.size(); i++) {
                        Object value = values[i];
                        if (value instanceof Number) {
                            sheet.addCell(new jxl.write.Number(columns.get(i), row, ((Number) value).doubleValue()));
                        } else {
                            sheet.addCell(new Label(columns.get(i), row, value == null ? "" : value.toString()));
                        }
                    }
                    row++;
                }
            }
            workbook.write();
            workbook.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not write " + workbookTitle, e);
            return false;
        }
    }
}

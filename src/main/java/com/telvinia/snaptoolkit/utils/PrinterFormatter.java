/*
 * Builds the list of PrintLine entries for one receipt or report, with the kind chosen by
 * constructor. The kinds are a saved bill, expenses, customer credit, shifts, profit and loss, a
 * day's GST and summaries, or a JSON print request. Each constructor sets maxLength first, because
 * addColumns, addCentered and wrap pad or cut every line to that width. It then appends lines in
 * printing order through the add helpers, which all write to the shared lines list. Paise amounts
 * go through rupees, and amounts already in rupees go through decimal. The caller reads the result
 * with getLines.
 */
package com.telvinia.snaptoolkit.utils;

import android.content.Context;

import com.telvinia.plugin.PrinterPlugin.FONT_SIZE;
import com.telvinia.plugin.PrinterPlugin.FONT_STYLE;
import com.telvinia.plugin.PrinterPlugin.FONT_TYPE;
import com.telvinia.plugin.PrinterPlugin.PRINT_ALIGNMENT;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.ProfitAndLossDataModel;
import com.telvinia.snaptoolkit.db.StoreExpRevData;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ItemsDao;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.db.dao.TransactionsDao;
import com.telvinia.snaptoolkit.domainsV2.Models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Lays out a receipt or report as lines of at most maxLength characters, each with its font,
 * for a printer plugin's printAll. Amounts are stored in paise and printed in rupees.
 */
public class PrinterFormatter {

    /**
     * One printed line: its text, already padded to the paper width, and how to print it.
     */
    public static class PrintLine {
        private final String text;
        private final FONT_TYPE fontType;
        private final FONT_SIZE fontSize;
        private final FONT_STYLE[] fontStyle;
        private final PRINT_ALIGNMENT alignment;

        public PrintLine(String text, FONT_SIZE fontSize, FONT_STYLE[] fontStyle, PRINT_ALIGNMENT alignment) {
            this.text = text;
            // Every line uses the default font type; only size, style and alignment vary.
            this.fontType = FONT_TYPE.FONT_TYPE_DEFAULT;
            this.fontSize = fontSize;
            this.fontStyle = fontStyle;
            this.alignment = alignment;
        }

        public String getText() {
            return text;
        }

        public FONT_TYPE getFontType() {
            return fontType;
        }

        public FONT_SIZE getFontSize() {
            return fontSize;
        }

        public FONT_STYLE[] getFontStyle() {
            return fontStyle;
        }

        public PRINT_ALIGNMENT getAlignment() {
            return alignment;
        }

        public boolean hasStyle(FONT_STYLE style) {
            // A null style array counts as having no style.
            return fontStyle != null && Arrays.asList(fontStyle).contains(style);
        }

        /** True when the text holds a character that a printer's ASCII font lacks. */
        public boolean isUnicode() {
            for (int i = 0; i < text.length(); i++) {
                // Any char above 0x7E, the last printable ASCII character, counts, including DEL
                // and every non-Latin character such as ₹.
                if (text.charAt(i) > 0x7E) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final FONT_STYLE[] REGULAR = {FONT_STYLE.FONT_REGULAR};
    private static final FONT_STYLE[] BOLD = {FONT_STYLE.FONT_BOLD};

    /**
     * Only the constructors fill this list; getLines hands out this same list, not a copy.
     */
    private final List<PrintLine> lines = new ArrayList<>();
    private final int maxLength;

    /**
     * The receipt of the saved bill orderId: store header, items, totals, payments and footer.
     */
    public PrinterFormatter(TelviniaDB telviniaDB, GlobalDB globalDB, long orderId, Context context, int maxLength, boolean printNutritionFact) {
        this.maxLength = maxLength;
        DaoSession session = telviniaDB.getDaoSession();
        Invoices invoice = session.getInvoicesDao().load(orderId);
        // An unknown orderId leaves the receipt with no lines at all.
        if (invoice == null) {
            return;
        }
        List<Items> items = session.getItemsDao().queryBuilder()
                .where(ItemsDao.Properties.InvoiceId.eq(orderId)).list();
        List<Transactions> payments = session.getTransactionsDao().queryBuilder()
                .where(TransactionsDao.Properties.InvoiceId.eq(orderId)).list();

        addStoreHeader(context);
        addSeparator();
        addColumns("Bill No: " + invoice.getId(),
                new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH).format(invoice.getCreatedAt()), REGULAR);
        addSeparator();
        addColumns("Item", "Qty    Rate   Amount", BOLD);
        for (Items item : items) {
            // Each item takes two lines: its name, wrapped if long, then quantity with unit, rate
            // and amount pushed to the right edge.
            addLeft(item.getName(), REGULAR);
            // Example: a quantity whose text is 2, unit "kg", rate 4550 and amount 9100 paise give
            // "2kg    45.50    91.00", each amount padded to 8 characters. A null unit adds
            // nothing.
            addColumns("", String.format(Locale.ENGLISH, "%s %8s %8s", item.getQuantity() + (item.getUom() == null ? "" : item.getUom()),
                    rupees(item.getSalePrice()), rupees(item.getTotalAmount())), REGULAR);
        }
        addSeparator();
        addColumns("Items: " + invoice.getTotalItems(), "Qty: " + invoice.getTotalQuantity(), REGULAR);
        addColumns("Total", rupees(invoice.getTotalAmount()), REGULAR);
        // Savings and discount lines appear only when positive.
        if (invoice.getTotalSavings() > 0) {
            addColumns("Savings", rupees(invoice.getTotalSavings()), REGULAR);
        }
        if (invoice.getTotalDiscount() > 0) {
            addColumns("Discount", rupees(invoice.getTotalDiscount()), REGULAR);
        }
        addColumns("Net Amount", rupees(invoice.getNetAmount()), BOLD);
        // One line per payment, labelled by the text form of its payment mode.
        for (Transactions payment : payments) {
            addColumns(String.valueOf(payment.getPaymentMode()), rupees(payment.getAmount()), REGULAR);
        }
        addSeparator();
        // addCentered skips footer lines that are null or empty.
        addCentered(SnapSharedUtils.getPrinterFooter1(context), FONT_SIZE.FONT_MEDIUM, REGULAR);
        addCentered(SnapSharedUtils.getPrinterFooter2(context), FONT_SIZE.FONT_MEDIUM, REGULAR);
        addCentered(SnapSharedUtils.getPrinterFooter3(context), FONT_SIZE.FONT_MEDIUM, REGULAR);
    }

    /**
     * Expenses and revenues of a period, one line each, with both totals. Amounts are in paise.
     */
    public PrinterFormatter(TelviniaDB telviniaDB, Context context, int maxLength, List<StoreExpRevData> expenses, boolean printStoreHeader,
                            String startDate, String endDate, String totalExpense, String totalRevenue) {
        this.maxLength = maxLength;
        if (printStoreHeader) {
            addStoreHeader(context);
        }
        addTitle("Expense Report", startDate + " - " + endDate);
        for (StoreExpRevData expense : expenses) {
            addColumns(expense.getDate() + " " + expense.getTypeName(), rupees(expense.getAmount()), REGULAR);
        }
        addSeparator();
        // The totals arrive as text holding a paise count; text that is not a whole number makes
        // parseLong throw NumberFormatException.
        addColumns("Total Expense", rupees(Long.parseLong(totalExpense)), BOLD);
        addColumns("Total Revenue", rupees(Long.parseLong(totalRevenue)), BOLD);
    }

    /**
     * Customers with credit due: name, phone, amount due and the last payment.
     */
    public PrinterFormatter(TelviniaDB telviniaDB, Context context, int maxLength, List<CustomerCreditModel> credits) {
        this.maxLength = maxLength;
        addStoreHeader(context);
        addTitle("Customer Credit Report", new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(new Date()));
        double totalDue = 0;
        for (CustomerCreditModel credit : credits) {
            // A null phone prints as nothing, leaving a trailing space after the name.
            addLeft(credit.getName() + " " + (credit.getPhone() == null ? "" : credit.getPhone()), BOLD);
            // Credit amounts go through decimal, with no division by 100.
            addColumns("Due", decimal(credit.getAmountDue()), REGULAR);
            // The last-payment line is printed only when a last payment date is present.
            if (credit.getLastPaymentDate() != null) {
                addColumns("Paid " + credit.getLastPaymentDate(), decimal(credit.getLastPaidAmount()), REGULAR);
            }
            totalDue += credit.getAmountDue();
        }
        addSeparator();
        addColumns("Total Due", decimal(totalDue), BOLD);
    }

    /**
     * One block per shift: biller, POS, log in and out, balances and sales by payment mode.
     */
    public PrinterFormatter(Context context, boolean printStoreHeader, List<Models.ShiftReport> shifts, int maxLength) {
        this.maxLength = maxLength;
        if (printStoreHeader) {
            addStoreHeader(context);
        }
        // A null period makes addTitle print no period line.
        addTitle("Shift Report", null);
        for (Models.ShiftReport shift : shifts) {
            // String.valueOf prints a null field as "null".
            addColumns(String.valueOf(shift.date), String.valueOf(shift.billerName), BOLD);
            addColumns("POS", String.valueOf(shift.posName), REGULAR);
            addColumns("Login", String.valueOf(shift.firstLogin), REGULAR);
            addColumns("Logout", String.valueOf(shift.lastLogout), REGULAR);
            addColumns("Opening Balance", decimal(shift.fOpeningBal), REGULAR);
            addColumns("Bills", String.valueOf(shift.billsCount), REGULAR);
            addColumns("Total Sales", decimal(shift.fTotalSales), REGULAR);
            addColumns("Cash", decimal(shift.fCashSales), REGULAR);
            addColumns("Digital", decimal(shift.fDigitalSales), REGULAR);
            addColumns("Wallet", decimal(shift.fWalletSales), REGULAR);
            addColumns("Sodexo", decimal(shift.fSodexoSales), REGULAR);
            addColumns("Cheque", decimal(shift.fChequeSales), REGULAR);
            addColumns("Credit", decimal(shift.fCreditSales), REGULAR);
            addColumns("Credit Payment", decimal(shift.fCreditPayment), REGULAR);
            addColumns("Others", decimal(shift.fOtherSales), REGULAR);
            addColumns("Advance", decimal(shift.fAdvanceReceived), REGULAR);
            // For example, 3 returned items gives the label "Returns (3)".
            addColumns("Returns (" + shift.returnedItemsCount + ")", decimal(shift.fReturnedItemsVal), REGULAR);
            addColumns("Redeemed Points", decimal(shift.redeemedPoints), REGULAR);
            addColumns("Closing Balance", decimal(shift.fClosingBal), BOLD);
            addSeparator();
        }
    }

    /**
     * Profit and loss of one month: the first entry's sales, cost of goods, gross profit,
     * purchases, other income and expenses, then each entry that names an expense type. Amounts
     * are in paise.
     */
    public PrinterFormatter(Context context, int maxLength, String month, List<ProfitAndLossDataModel> statement) {
        this.maxLength = maxLength;
        addStoreHeader(context);
        addTitle("Profit & Loss", month);
        // An empty statement prints only the header and title.
        if (!statement.isEmpty()) {
            // Only the first entry supplies the totals. Every entry, this one included, also gets
            // its own line below when it names an expense type.
            ProfitAndLossDataModel totals = statement.get(0);
            addColumns("Net Sales", rupees(totals.getNetSales()), REGULAR);
            addColumns("Cost of Goods", rupees(totals.getcogs()), REGULAR);
            addColumns("Gross Profit", rupees(totals.getgrossProfit()), BOLD);
            addColumns("Purchases", rupees(totals.gettotalpurchases()), REGULAR);
            addColumns("Other Income", rupees(totals.getotherInncome()), REGULAR);
            addColumns("Expenses", rupees(totals.expenseAmt), REGULAR);
        }
        for (ProfitAndLossDataModel expense : statement) {
            if (expense.getExpenseType() != null) {
                addColumns(expense.getExpenseType(), rupees(expense.expenseAmt), REGULAR);
            }
        }
    }

    /**
     * The day's GST by rate and the sales and purchase summaries, in the order the report
     * screen fills its value lists.
     */
    public PrinterFormatter(Context context, TelviniaDB telviniaDB, boolean printStoreHeader, Date date, List<String> salesGstValues,
                            List<String> purchaseGstValues, List<String> salesSummary, List<String> purchaseSummary, int maxLength) {
        this.maxLength = maxLength;
        if (printStoreHeader) {
            addStoreHeader(context);
        }
        addTitle("Day Wise Report", new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(date));
        // Each list is matched by position to its label array; a null or empty list adds no
        // section at all.
        addValues("Sales GST", GST_LABELS, salesGstValues);
        addValues("Purchase GST", GST_LABELS, purchaseGstValues);
        addValues("Sales", SALES_LABELS, salesSummary);
        addValues("Purchases", PURCHASE_LABELS, purchaseSummary);
    }

    /**
     * A print request sent to the local web server: the store header, then each field of the
     * request as name and value, nested objects and lists field by field.
     */
    public PrinterFormatter(Context context, JSONObject request, int maxLength) {
        this.maxLength = maxLength;
        addStoreHeader(context);
        addSeparator();
        addJson(request);
        addSeparator();
    }

    /**
     * Walks the object in its key iteration order. A nested object prints its key in bold, then
     * its own fields. An array prints its key, then each element: objects field by field, anything
     * else as one wrapped line.
     */
    private void addJson(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof JSONObject) {
                addLeft(key, BOLD);
                addJson((JSONObject) value);
            } else if (value instanceof JSONArray) {
                addLeft(key, BOLD);
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    Object element = array.opt(i);
                    if (element instanceof JSONObject) {
                        addJson((JSONObject) element);
                    } else {
                        addLeft(String.valueOf(element), REGULAR);
                    }
                }
            } else if (key.length() + String.valueOf(value).length() < maxLength) {
                // Reached when key plus value is shorter than maxLength, which matches addColumns'
                // room, so the pair fits on one line with at least one space. For example, with
                // maxLength 32, "amount" and "250" total 9. Longer pairs print as "key: value" and
                // wrap.
                addColumns(key, String.valueOf(value), REGULAR);
            } else {
                addLeft(key + ": " + value, REGULAR);
            }
        }
    }

    /**
     * Index i of a value list is printed beside index i of the matching label array.
     */
    private static final String[] GST_LABELS = {"GST 0%", "GST 5%", "GST 12%", "GST 18%", "GST 28%", "Cess", "Additional Cess", "Total GST"};
    private static final String[] SALES_LABELS = {"Bills", "Total", "Discount", "Taxable", "Cash", "Credit", "Sodexo", "Digital",
            "Wallet", "Redeemed Points", "Others", "Returned Items", "Returns", "Net Amount"};
    private static final String[] PURCHASE_LABELS = {"Bills", "Total", "Discount", "Taxable", "Cash", "Credit", "Others",
            "Returned Items", "Returns", "Net Amount"};

    private void addValues(String title, String[] labels, List<String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        addLeft(title, BOLD);
        // Stops at the shorter of values and labels, so extra values are dropped and extra labels
        // are not printed.
        for (int i = 0; i < values.size() && i < labels.length; i++) {
            addColumns(labels[i], String.valueOf(values.get(i)), REGULAR);
        }
        addSeparator();
    }

    private void addTitle(String title, String period) {
        addSeparator();
        addCentered(title, FONT_SIZE.FONT_MEDIUM, BOLD);
        // When period is null or empty, only the title sits between the two separators.
        addCentered(period, FONT_SIZE.FONT_MEDIUM, REGULAR);
        addSeparator();
    }

    private static String decimal(double value) {
        // Formats an amount already in rupees, for example 1234.5 as "1234.50".
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    public List<PrintLine> getLines() {
        return lines;
    }

    private void addStoreHeader(Context context) {
        addCentered(SnapSharedUtils.getPrinterStoreName(context), FONT_SIZE.FONT_LARGE, BOLD);
        addCentered(SnapSharedUtils.getPrinterStoreAddress(context), FONT_SIZE.FONT_MEDIUM, REGULAR);
        addCentered(SnapSharedUtils.getPrinterStoreCity(context), FONT_SIZE.FONT_MEDIUM, REGULAR);
        String number = SnapSharedUtils.getPrinterStoreNumber(context);
        if (number != null && !number.isEmpty()) {
            addCentered("Ph: " + number, FONT_SIZE.FONT_MEDIUM, REGULAR);
        }
    }

    private static String rupees(long paise) {
        // Dividing by 100.0 keeps the fraction: 12345 paise gives "123.45", and -50 gives "-0.50".
        return String.format(Locale.ENGLISH, "%.2f", paise / 100.0);
    }

    private void addSeparator() {
        // A full-width row of dashes.
        lines.add(new PrintLine(repeat('-', maxLength), FONT_SIZE.FONT_MEDIUM, REGULAR, PRINT_ALIGNMENT.LEFT_ALIGN));
    }

    /** Long text wraps onto further lines. */
    private void addLeft(String text, FONT_STYLE[] style) {
        for (String part : wrap(text)) {
            lines.add(new PrintLine(part, FONT_SIZE.FONT_MEDIUM, style, PRINT_ALIGNMENT.LEFT_ALIGN));
        }
    }

    private void addCentered(String text, FONT_SIZE size, FONT_STYLE[] style) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String part : wrap(text)) {
            // Centring is done with leading spaces as well as CENTER_ALIGN. For example, maxLength
            // 32 and "Shop" get 14 spaces.
            lines.add(new PrintLine(repeat(' ', (maxLength - part.length()) / 2) + part, size, style, PRINT_ALIGNMENT.CENTER_ALIGN));
        }
    }

    /** left at the start of the line and right at its end; a left part too long for both takes the line above. */
    private void addColumns(String left, String right, FONT_STYLE[] style) {
        // The room left for the left text after the right text and one separating space, never
        // below zero.
        int room = Math.max(0, maxLength - right.length() - 1);
        // Example: maxLength 32 and right "123.45" give room 25, so "Total" gets 21 padding
        // spaces. A 30-character left text instead goes on its own wrapped lines, and the right
        // text is padded alone to the end of the next line.
        if (left.length() > room) {
            addLeft(left, style);
            left = "";
        }
        // When right is longer than maxLength, the negative count makes repeat return an empty
        // string, and the line runs past the width.
        lines.add(new PrintLine(left + repeat(' ', maxLength - left.length() - right.length()) + right,
                FONT_SIZE.FONT_MEDIUM, style, PRINT_ALIGNMENT.LEFT_ALIGN));
    }

    private List<String> wrap(String text) {
        List<String> parts = new ArrayList<>();
        // Null wraps to a single empty string, and surrounding spaces are trimmed first.
        String rest = text == null ? "" : text.trim();
        while (rest.length() > maxLength) {
            // Breaks at the last space at or before index maxLength. For example, with maxLength
            // 10, "Fresh Milk Packet" splits at index 10 into "Fresh Milk" and "Packet".
            int cut = rest.lastIndexOf(' ', maxLength);
            // No usable space means a word longer than the line, so it is cut hard at maxLength.
            if (cut <= 0) {
                cut = maxLength;
            }
            parts.add(rest.substring(0, cut).trim());
            rest = rest.substring(cut).trim();
        }
        parts.add(rest);
        return parts;
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        // A count of zero or less gives the empty string.
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
